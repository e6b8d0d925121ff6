/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvodor.yoga.upgrade.callbacks;

public class OpenSubscribeR {
}
