/*
 * Supplies the four onboarding slides shown by WelcomePageFragment's pager. Each slide subclass
 * supplies just three resource ids: an image, an HTML header string and an emoticon drawable.
 * AbstractWizardSlide inflates the shared slide layout and binds those ids. getItem maps pager
 * positions to the slide classes, and getCount limits the pager to those positions.
 */
package com.jalnelin.android.functionalities.authorization;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.utils.HtmlUtils;

class WizardPagerAdapter extends FragmentStatePagerAdapter {
    WizardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 map to slides 1 to 4; any other position returns null, and getCount
        // keeps the pager within that range.
        switch (position) {
            case 0:
                return new WizardSlide1();
            case 1:
                return new WizardSlide2();
            case 2:
                return new WizardSlide3();
            case 3:
                return new WizardSlide4();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem; a larger count would reach the null default.
        return 4;
    }

    @Override
    public Parcelable saveState() {
        // The pager state is not saved.
        return null;
    }

    abstract static class AbstractWizardSlide extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            // Every slide uses this same layout and differs only in the ids returned by the three
            // hooks below.
            View viewToReturn = inflater.inflate(R.layout.lp_wizard_slide, container, false);
            TextView header = viewToReturn.findViewById(R.id.slideHeader);
            // The header string is rendered as HTML through HtmlUtils, using the SDK's application
            // context instead of the fragment's context.
            Context applicationContext = FacebookSdk.getApplicationContext();
            int headerTextId = getHeaderTextId();
            header.setText(HtmlUtils.fromHtml(applicationContext, headerTextId));

            ImageView emoticonImage = viewToReturn.findViewById(R.id.emoticon_iv);
            emoticonImage.setImageDrawable(getResources().getDrawable(getEmoticon()));

            ImageView imageView = viewToReturn.findViewById(R.id.slideImage);
            // The slide image is loaded with Glide with its disk cache turned off; these options
            // leave memory caching as it is.
            Glide.with(getActivity()).load(getImageDrawableId())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView);
            return viewToReturn;
        }

        /**
         * Each hook returns a resource id: a drawable for the image and emoticon, a string for the
         * header.
         */
        abstract int getImageDrawableId();

        abstract int getHeaderTextId();
        abstract int getEmoticon();
    }

    /**
     * Slide 1 and slide 4 share the same emoticon drawable; slides 2 and 3 each have their own.
     */
    public static class WizardSlide1 extends AbstractWizardSlide {
        @Override
        int getImageDrawableId() {
            return R.drawable.ic_onboarding_1;
        }

        @Override
        int getHeaderTextId() {
            return R.string.introduction_page_1;
        }

        @Override
        int getEmoticon() {
            return R.drawable.ic_emoticon;
        }

    }

    public static class WizardSlide2 extends AbstractWizardSlide {
        @Override
        int getImageDrawableId() {
            return R.drawable.ic_onboarding_2;
        }

        @Override
        int getHeaderTextId() {
            return R.string.introduction_page_2;
        }

        @Override
        int getEmoticon() {
            return R.drawable.ic_emoticon_2;
        }
    }

    public static class WizardSlide3 extends AbstractWizardSlide {
        @Override
        int getImageDrawableId() {
            return R.drawable.ic_onboarding_3;
        }

        @Override
        int getHeaderTextId() {
            return R.string.introduction_page_3;
        }

        @Override
        int getEmoticon() {
            return R.drawable.ic_emoticon_3;
        }
    }

    public static class WizardSlide4 extends AbstractWizardSlide {
        @Override
        int getImageDrawableId() {
            return R.drawable.ic_onboarding_4;
        }

        @Override
        int getHeaderTextId() {
            return R.string.introduction_page_4;
        }

        @Override
        int getEmoticon() {
            return R.drawable.ic_emoticon;
        }
    }
}
