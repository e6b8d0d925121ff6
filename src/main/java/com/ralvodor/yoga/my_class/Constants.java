/*
 * Keeps app-wide state as static fields that any screen can read and write directly: ad, premium
 * and subscription flags, unit, tab, locale and a shared player view. It also holds helpers that
 * check text-to-speech language support, list sound file names, map the subscription type to a
 * product id and log a view event. initArrayLang must run before getLanguageTTSexist meets a
 * locale the engine supports, because that method then looks the system language up in arrayLang.
 */
package com.ralvodor.yoga.my_class;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.amplitude.api.Amplitude;
import com.ralvodor.yoga.player.MediaPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Constants {

    public static boolean ads_published = true;
    public static boolean ready_interstial = false;

    public static boolean isPremium = false;
    public static String url_videos = "https://media.example/yoga_video/";
    public static String url_weather = "https://weather.example/current";

    public static String arhive_url_videos = "http://files.example/androidbodybuilding/AndroidBodybuilding.zip";
    public static String url_send_erorr = "http://files.example/androidbodybuilding/email_sender/index.php/home/send_erorr_bodybuilding_male";

    public static long seconds =180;
    public static String share_string;

    public static int breath = 5;

    public static String ITEM_PREMIUM = "com.ralvodor.yoga.premium";
    public static String ITEM_SUBSCRIPTION_WEAK = "com.ralvodor.yoga.week";

    public static final String ITEM_SUBSCRIPTION_YEAR = "com.ralvodor.yoga.year";
    public static final String ITEM_SUBSCRIPTION_MONTH = "com.ralvodor.yoga.month";
    public static final String ITEM_SUBSCRIPTION_MONTH_SPECIAL = "com.ralvodor.yoga.specialmonthly";


    /**
     * Read by witchSubscribe to pick a product: 0 week, 1 month, 2 year; any other value falls
     * back to the week item.
     */
    public static int SUBSCRIPTION_TYPE = 0;
    public static boolean isSubscription = false;


    public static String type_preview = "short_preview";
    public static String tab = "tab1";
    public static String unit = "kg";

    public static int lang = 0;


    /**
     * initArrayLang fills it with each language code as both key and value, and
     * getLanguageTTSexist tests membership by key.
     */
    public static HashMap<String, String> arrayLang;
    public static MediaPlayerView mediaPlayerView;
    public static String locale = "en";

    /**
     * Returns true only when the engine reports LANG_COUNTRY_AVAILABLE for US English; if the call
     * throws, result keeps its initial value, which is not that code, so the answer is false.
     */
    public static boolean aviableEnglishTTS(TextToSpeech mTTS) {
        boolean englishAvail = false;
        int result = 0;
        try {
            result = mTTS.isLanguageAvailable(Locale.US);
        } catch (Exception e) {
            // treated as not available
        }

        // only a country-level match counts as available
        if (result != TextToSpeech.LANG_AVAILABLE
                && result == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            englishAvail = true;
        }

        return englishAvail;
    }

    /**
     * Needs two checks to pass: the engine must report a country-level match for the default
     * locale, and the system language must be a key in arrayLang. Example: a country-level match
     * with system language "fr" gives true, while "pl" gives false because it is not in the map.
     */
    public static boolean getLanguageTTSexist(TextToSpeech mTTS) {
        Locale locale = Locale.getDefault();
        int result = 0;
        boolean languageAvail = false;

        try {
            result = mTTS.isLanguageAvailable(locale);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // only a country-level match counts as available
        languageAvail = result != TextToSpeech.LANG_AVAILABLE
                && result == TextToSpeech.LANG_COUNTRY_AVAILABLE;

        if (languageAvail) {
            // From API 24 the first entry of the system locale list is used, and older versions
            // read the single configuration locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                if(arrayLang.get(Constants.getCurrentLocale().getLanguage()) != null){
                    languageAvail = true;

                }else {

                    languageAvail = false;
                }
            }else {
                // getCurrentLocale2 already returns a String, so toString passes the language code
                // through unchanged.
                if(arrayLang.get(Constants.getCurrentLocale2().toString()) != null){
                    languageAvail = true;

                }else {

                    languageAvail = false;
                }
            }
        }

        return languageAvail;
    }


    /**
     * Three tracks, all also in the ten returned by getPremiumSound; each call builds a new list.
     */
    public static List<String> getSimpleSound() {

        List<String> items = new ArrayList<>();
        items.add("Mind and Body Balance.mp3");
        items.add("Positive Thinking.mp3");
        items.add("Natural Stress Relief.mp3");
        return items;
    }

    public static List<String> getPremiumSound() {

        List<String> items = new ArrayList<>();
        items.add("Circle of Life.mp3");
        items.add("Infinity Wisdom.mp3");
        items.add("Mind and Body Balance.mp3");
        items.add("Mindfulness Meditation.mp3");

        items.add("Natural Stress Relief.mp3");
        items.add("Positive Thinking.mp3");
        items.add("Sleep Meditation.mp3");
        items.add("Sun Solution.mp3");
        items.add("Third Eye.mp3");
        items.add("Tranquility.mp3");

        return items;
    }

    /**
     * Always returns false.
     */
    public static boolean getIsAviableLangTextDevice() {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getCurrentLocale(){
        Locale locale =
                Resources.getSystem().getConfiguration().getLocales().get(0);

        return locale;
    }

    /**
     * Reads the single configuration locale field, which exists below API 24, and returns only its
     * language part, for example "en".
     */
    public static String getCurrentLocale2(){
        return  Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    public static void initArrayLang(){
        arrayLang = new HashMap<>();
        arrayLang.put("en", "en");
        arrayLang.put("fr", "fr");
        arrayLang.put("de", "de");
        arrayLang.put("it", "it");
        arrayLang.put("es", "es");
        arrayLang.put("pt", "pt");
        arrayLang.put("sv", "sv");
        arrayLang.put("tr", "tr");
        arrayLang.put("nl", "nl");
        arrayLang.put("ru", "ru");
        arrayLang.put("th", "th");
        arrayLang.put("ja", "ja");
        arrayLang.put("ko", "ko");
        arrayLang.put("zh", "zh");
    }

    /**
     * Example: SUBSCRIPTION_TYPE 2 returns ITEM_SUBSCRIPTION_YEAR. No branch returns
     * ITEM_SUBSCRIPTION_MONTH_SPECIAL.
     */
    public static String witchSubscribe(){

        if(SUBSCRIPTION_TYPE  == 0){
            return ITEM_SUBSCRIPTION_WEAK;
        }else if(SUBSCRIPTION_TYPE  == 1){
            return ITEM_SUBSCRIPTION_MONTH;
        }else if(SUBSCRIPTION_TYPE == 2){
            return ITEM_SUBSCRIPTION_YEAR;
        }

        return ITEM_SUBSCRIPTION_WEAK;
    }

    /**
     * Example: category "Settings" logs the event "[View] Settings view appeared" through the
     * Amplitude singleton.
     */
    public static void sendEventAmplitude(String category) {
        Amplitude.getInstance().logEvent("[View] " + category + " view appeared");
    }
}
