package com.m3839.sdk.anti;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of an anti report answer; the lists are never null after parsing.
 */
public class AntiData {
    public int heartInterval;
    public int heartCount;
    /**
     * Both lists start empty, so a reader can loop over them without a null check.
     */
    public List<AntiItem> items = new ArrayList<>();
    public List<AntiItem> antiItems = new ArrayList<>();
}
