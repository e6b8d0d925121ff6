package com.ralvodor.yoga.take_screenshot;

/**
 * Screenshot helper that the pose and class screens create when they start; they call nothing on
 * it.
 */
public class Screen {
}
