package com.bigkoo.convenientbanner.c;

public interface b {
    void b_(int index);
}
