package uc;

import xmlvalues.A_2;
import xmlvalues.B_2;

public final class p_2 extends B_2 {
    /**
     * Fixed set: even is 1, default is 2 and first is 3. Any new value needs an entry here.
     */
    public static final A_2 H = new A_2(new p_2[]{new p_2("even", 1), new p_2("default", 2), new p_2("first", 3)});

    // Deserialization returns the shared constant for this value.
    private Object readResolve() {
        return (p_2) H.a(q);
    }

    public p_2(String name, int value) {
        super(name, value);
    }
}
