package com.b.a.b.a;

/**
 * Stand-in for the shrunk name of Universal Image Loader's QueueProcessingType; each value maps
 * by name to the real com.nostra13.universalimageloader.core.assist.QueueProcessingType (1.9.5).
 */
public enum g {
    FIFO, LIFO
}
