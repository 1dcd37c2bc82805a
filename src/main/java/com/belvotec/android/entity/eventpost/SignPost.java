/*
 * Holds one signed flag, set at construction and changeable through the setter.
 */
package com.belvotec.android.entity.eventpost;

public class SignPost {
    /**
     * The false initializer never survives, because the only constructor always assigns the flag.
     */
    boolean isSigned = false;

    public SignPost(boolean isSigned){
        this.isSigned = isSigned;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }
}
