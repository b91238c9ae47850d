package com.igexin.sdk.message;

/**
 * Stand-in for the push SDK's pass-through message (see README, "Stand-ins under stubs/").
 */
public class GTTransmitMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
