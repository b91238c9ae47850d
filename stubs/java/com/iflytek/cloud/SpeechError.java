package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's error (see README, "Stand-ins under stubs/"); the stand-in
 * reports none.
 */
public class SpeechError extends Exception {
}
