package com.albetia.hhbaseutils.codec;

import java.io.IOException;

/**
 * Signals the end of the encoded data and stops decoding.
 */
public class EndOfBlockException extends IOException {
    
}
