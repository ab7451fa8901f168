/*
 * An onboarding overlay piece for the guideview library. It supplies the inflated layout lo, its
 * anchor, its fit position and zero offsets, and it handles the layout's skip and next buttons.
 * ZNewbieMnger sets guide and onNewbie after showing the guide; a click dismisses the guide and
 * passes a button code to onNewbie.
 */
package com.solbelor.vocabularygym.util.newbie;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.ZStore;

public class ZNewbieComp implements Component, View.OnClickListener {

    public int pt;
    public int lo;
    public int anchor;
    public int fitPos;
    public Guide guide;
    public IOnNewbie onNewbie;

    public ZNewbieComp(int lo, int anchor, int fitPos) {
        this(lo, anchor, fitPos, 0);
    }

    public ZNewbieComp(int lo, int anchor, int fitPos, int pt) {
        this.pt = pt;
        this.lo = lo;
        this.anchor = anchor;
        this.fitPos = fitPos;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View vRoot = inflater.inflate(lo, null, false);

        View btnSkip = vRoot.findViewById(R.id.btnSkip);
        View btnNext = vRoot.findViewById(R.id.btnNext);
        // A layout may lack either button; only the buttons found get this listener.
        if (btnSkip != null) btnSkip.setOnClickListener(this);
        if (btnNext != null) btnNext.setOnClickListener(this);

        return vRoot;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPos;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }


    @Override
    public void onClick(View v) {
        if (guide != null) {
            guide.dismiss();
            // Clearing guide stops a second click from dismissing it again.
            guide = null;
        }
        if (onNewbie == null) return;

        switch (v.getId()) {
            case R.id.btnSkip:
                // Only a positive pt is saved through setShowNewbie. ZNewbieMnger passes the same
                // numbers to hasShowNewbie before it shows a guide.
                if (pt > 0)
                    ZStore.getThis().setShowNewbie(pt, true);
                onNewbie.onClick(IOnNewbie.Btn_Skip);
                break;

            case R.id.btnNext:
                onNewbie.onClick(IOnNewbie.Btn_Next);
                break;
        }
    }
}
