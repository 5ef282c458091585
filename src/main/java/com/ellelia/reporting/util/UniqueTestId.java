package com.ellelia.reporting.util;

public class UniqueTestId {

    private String _value              = null;
    private int    _hashCode           = 0;

    public UniqueTestId(final long id) {
        // convert long into hexa
        _value = Long.toHexString(id);
        // XORs the high and low 32 bits, as Long.hashCode does.
        _hashCode = (int) (id >>> 32 ^ id);
    }

    public boolean equals(Object o) {
        // Ids are equal when their values are, as their hash codes are.
        return (o instanceof UniqueTestId) && _value.equals(((UniqueTestId) o)._value);
    }

    public int hashCode() {
        return _hashCode;
    }

    public String toString() {
        return _value;
    }
}
