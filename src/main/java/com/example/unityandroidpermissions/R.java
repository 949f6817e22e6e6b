package com.example.unityandroidpermissions;

public final class R {
}
