package com.callalia.ikoyofuel.entity;

/**
 * Holds one string set at construction. There is no setter.
 */
public class ValueHolder
{
    private String value;

    /**
     * Instantiates a new Value holder.
     *
     * @param value the value
     */
    public ValueHolder(String value)
    {
        this.value = value;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public String getValue()
    {
        return value;
    }
}
