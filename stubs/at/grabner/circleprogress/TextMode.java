// Stand-in for at.grabner.circleprogress's TextMode (a progress widget that is not served): what
// the circle shows in its middle; the app uses only TEXT, the text given with setText.
package at.grabner.circleprogress;

public enum TextMode {
    TEXT
}
