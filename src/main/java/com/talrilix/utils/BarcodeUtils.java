package com.talrilix.utils;

/**
 * Which product code the screens and printouts show, set from the company parameters
 * (ParamsLoadTask): true shows the alternate id, false the barcode.
 */
public class BarcodeUtils {

    public static boolean SwViewItemCode = false;
}
