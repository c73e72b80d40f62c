package com.talrilix.utils;

/**
 * Picture size asked for by Utils.formatItemImageURL.
 */
public enum ImageSize {
    ImageSizeSmall,
    ImageSizeMedium,
    ImageSizeBig
}
