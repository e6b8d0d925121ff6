#!/usr/bin/env bash
# Unpacks the AAR dependencies into the class path and builds the resource package with aapt2.
# Run by Maven in generate-sources (see pom.xml); target/aar and target/aar-test are filled by
# maven-dependency-plugin before it.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/res-flat $T/generated-sources/r
mkdir -p $T/aar-x $T/res-flat $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

unpack() { # unpack AAR $1 into class folder $2
  local name dir
  name=$(basename "$1" .aar); dir=$T/aar-x/$name
  mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>&1 | grep -v 'caution: excluded' >&2 || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>&1 | grep -v 'caution: excluded' >&2 || true; done
  return 0
}

packages=()
for aar in $T/aar/*.aar; do
  unpack "$aar" $T/classes
  dir=$T/aar-x/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/res-flat/$(basename "$aar" .aar).zip"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in $T/aar-test/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done

aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
args=()
for z in $T/res-flat/*.zip; do [ "$z" = $T/res-flat/app.zip ] || args+=(-R "$z"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${args[@]}" -R $T/res-flat/app.zip -A src/main/assets \
  --extra-packages "$extra" --java $T/generated-sources/r -o $T/app.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.ralvodor.yoga
PROPS
