/*
 * Hosts two tabs, friends and groups, each held in a fixed fragment instance served by a pager
 * adapter. The right-hand header image opens a popup with two choices. One starts a user search by
 * ID or phone number, and the other opens the group creation screen. A search opens the first
 * match's space page and closes the search dialog. An empty result gives a toast instead.
 */
package com.solbelor.vocabularygym.ac.me.friends;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSearchDlg;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.List;

import org.json.JSONArray;

public class FriendGroupAc extends BaseAc implements View.OnClickListener
{
    /**
     * The search dialog is built at field initialisation with this activity and reused for every
     * search.
     */
    private ZSearchDlg search = new ZSearchDlg(this);
    
	private TabLayout tab;
	private ViewPager vp;
	
	
	private Adp adp;
	
	/**
	 * Titles and fragments share an index, so tab 0 is friends and tab 1 is groups. The pager
	 * always gets these same fragment instances.
	 */
	String[] titles = new String[]{"好友", "群组"};
	FragFriends frag0 = new FragFriends();
	FragGroup frag1 = new FragGroup();
	Fragment[] frags = new Fragment[]{frag0, frag1};

    @Override
    protected void onCreate(Bundle pSavedInstanceState){
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_friend_group);

        setTitle("我的好友");
        // A tap on the right image reaches onClick, which opens the popup menu.
        showImgRight(R.mipmap.add_hi_51, this);
		
		tab = findViewById(R.id.tab);
		vp = findViewById(R.id.vp);

		adp = new Adp(getSupportFragmentManager());
		vp.setAdapter(adp);
		// The tab labels come from getPageTitle.
		tab.setupWithViewPager(vp);
    }

    @Override
    public void onClick(View pV){
        switch(pV.getId()){
            case R.id.imgRight:
                showDlg_imgRight();
                break;
        }
    }

    class Adp extends FragmentPagerAdapter{
	
        public Adp(FragmentManager pFm){
            super(pFm);
        }
	
        @Override
        public Fragment getItem(int pPosition){
            return frags[pPosition];
        }
	
        @Override
        public int getCount(){
            return frags.length;
        }
	
        @Override
        public CharSequence getPageTitle(int pPosition){
            return titles[pPosition];
        }
	
    }
	
    private void showDlg_imgRight(){
        PopupMenu menu = new PopupMenu(this, imgRight);
        Menu m = menu.getMenu();
        String[] keys = new String[]{"添加好友", "创建群组"};
        // Every item has id 0, so the click handler tells them apart by order: 0 is add friend and
        // 1 is create group.
        for(int i = 0; i < 2; i++){
            m.add(0, 0, i, keys[i]);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                @Override
                public boolean onMenuItemClick(MenuItem pItem){
                    // Order 0 opens the search, and any other order opens AddEditGroupAc.
                    if(pItem.getOrder() == 0){
                        showSearch();
                    }else{
                        ZUtil.toAc(ac, AddEditGroupAc.class);
                    }
                    return false;
                }
            });
        menu.show();
    }

    private void showSearch(){
        search.showSearch("用户ID/手机号码", new TextView.OnEditorActionListener(){

                @Override
                public boolean onEditorAction(TextView pV, int pActionId, KeyEvent pEvent){
                    // Any editor action, such as the keyboard's search or done key, runs the
                    // query. Returning true consumes the action.
                    reqSearch();
                    return true;
                }
            });
    }

    private void reqSearch(){
        // The typed text is the query. No onFail is overridden here, so a failed request changes
        // nothing on screen.
        ZNetImpl.searchFriend(search.getEtStr(), new AbsOnResArr(){

                @Override
                public void onSuccess(JSONArray pResp){

                    List<UserBean> list = ZJson.parse(pResp.toString(),
													  new TypeReference<List<UserBean>>(){});
                    if(ZUtil.isEmpty(list)){
                        ZToast.show("未找到用户!");
                        return;
                    }

                    // Only the first match is used, even when the server returns several users.
                    UserBean bean = list.get(0);

                    ZUtil.hideKb(loBase);
                    // 跳转好友主页
					FriendSpaceAc.toAc(ac, bean);
                    search.finishDlg();
                }
            });
    }
}
