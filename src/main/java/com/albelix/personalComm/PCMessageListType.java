package com.albelix.personalComm;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The Gson type of a list of messages, as a message screen gets it in its intent. */
public final class PCMessageListType extends TypeToken<ArrayList<PCMessage>> {
}
