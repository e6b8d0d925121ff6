/*
 * Declares an empty class with no members.
 */
package com.ralvodor.yoga.Fragments;

public class test_reflection {

}
