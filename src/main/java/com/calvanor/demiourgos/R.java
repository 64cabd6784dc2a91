package com.calvanor.demiourgos;

public final class R {
}
