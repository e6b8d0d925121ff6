/*
 * Plain holder for four public strings (background image, title, text, small image), filled
 * directly or through the four-argument constructor.
 */
package com.ralvodor.yoga.my_class;

public class Home_page_class {
    public String image_bg;
    public String title_cat;
    public String text_cat;
    public String image_small_cat;
    public Home_page_class() {

    }

    public Home_page_class(String image_bg, String title_cat, String text_cat, String image_small_cat) {

        this.image_bg = image_bg;
        this.title_cat = title_cat;
        this.text_cat = text_cat;
        this.image_small_cat = image_small_cat;
    }
}
