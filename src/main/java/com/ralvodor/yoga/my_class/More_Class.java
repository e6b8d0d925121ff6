/*
 * Plain holder pairing a public name with a public image source string.
 */
package com.ralvodor.yoga.my_class;

public class More_Class {
    public String name;
    public String image_src;
    public More_Class() {

    }

    public More_Class(String name, String image_src) {
        this.name = name;
        this.image_src = image_src;

    }


}
