package com.talrilix.printer;

/**
 * Reordering these constants changes their ordinal() values.
 */
enum MiniPrinterFunctions$BarcodeType {
        code39,
        ITF,
        code93,
        code128
    }
