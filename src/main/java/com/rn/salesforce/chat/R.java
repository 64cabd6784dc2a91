package com.rn.salesforce.chat;

public final class R {
}
