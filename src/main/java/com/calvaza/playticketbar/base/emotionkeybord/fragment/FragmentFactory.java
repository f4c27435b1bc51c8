package com.calvaza.playticketbar.base.emotionkeybord.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes the emoticon panels; each call gives a new fragment.
 */
public class FragmentFactory {

    private static FragmentFactory factory;

    public static FragmentFactory getSingleFactoryInstance() {
        if (factory == null) factory = new FragmentFactory();
        return factory;
    }

    /**
     * @param emotionType an EmotionUtils type, e.g. EMOTION_CLASSIC_TYPE (1)
     */
    public Fragment getFragment(int emotionType) {
        EmotiomComplateFragment fragment = new EmotiomComplateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EmotiomComplateFragment.EMOTION_MAP_TYPE, emotionType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
