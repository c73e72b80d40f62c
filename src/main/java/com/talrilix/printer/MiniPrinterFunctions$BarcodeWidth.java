package com.talrilix.printer;

enum MiniPrinterFunctions$BarcodeWidth {
        /**
         * A leading underscore is needed because a Java identifier can't begin with a digit.
         */
        _125,
        _250,
        _375,
        _500,
        _625,
        _750,
        _875,
        _1_0
    }
