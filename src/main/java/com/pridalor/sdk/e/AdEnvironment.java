package com.pridalor.sdk.e;

public enum AdEnvironment {
    Production, Testing
}
