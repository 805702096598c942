package com.app.core;

public final class PowerOfTwo{

    //find the next power of two
    public static int roundUpToPowerOfTwo(int i){
        // Subtracting one keeps exact powers unchanged: 8 becomes 7, and 1 << 3 gives 8. An input
        // of 5 also gives 8.
        i = i - 1;
        return 1 << (32 - Integer.numberOfLeadingZeros(i));
    }
}
