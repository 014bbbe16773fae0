package com.brarofen.eyepetizer.display.toolbar;

/**
 * The page toolbar helper under the package some pages import it from.
 */
public class ToolbarHelper extends com.brarofen.eyepetizer.display.helper.ToolbarHelper {
}
