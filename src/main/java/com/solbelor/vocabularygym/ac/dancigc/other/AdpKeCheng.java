/*
 * Binds a list of courses, each with its author's name and avatar, to RecyclerView rows and
 * handles taps on them. The caller hands the list in through setList. Each holder reads it by
 * adapter position to open an author's course page or a detail screen, or to send an add request.
 * Each bean's own isKeCheng value, not a screen-wide flag, decides the detail screen, the kind of
 * add request and the book icon state.
 */
package com.solbelor.vocabularygym.ac.dancigc.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.ZiYouJiDetailAc;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.dancigc.userkc.UserKeChengAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.List;

import org.json.JSONObject;

public class AdpKeCheng extends RecyclerView.Adapter<AdpKeCheng.BarHolder> {
    Context ac;
    /**
     * Set only by setList and held as given. Rows read it by position, so outside changes show
     * only after a notify call.
     */
    List<KeChengBean> list;
    public AdpKeCheng(Context ac) {
        this.ac = ac;
    }

    public void setList(List<KeChengBean> list) {
        this.list = list;
        // Every row is rebound because the whole list may differ.
        notifyDataSetChanged();
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        ImageView imgAvater;
        TextView tvUserName, tvTitle, tvCnt, tvTime;
        ImageView imgAdd, imgBook;
        BarHolder(View item) {
            super(item);
            imgAvater = item.findViewById(R.id.imgAvater);
            tvUserName = item.findViewById(R.id.tvUserName);
            tvTitle = item.findViewById(R.id.tvTitle);
            tvCnt = item.findViewById(R.id.tvCnt);
            tvTime = item.findViewById(R.id.tvTime);
            imgAdd = item.findViewById(R.id.imgAdd);
            imgBook = item.findViewById(R.id.imgBook);

            item.setOnClickListener(this);
            // Three views share one listener, and onClick tells them apart by id. The user block
            // opens that author's courses rather than the course itself.
            item.findViewById(R.id.loUser).setOnClickListener(this);
            imgAdd.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // Rows removed or not yet laid out report NO_POSITION and are ignored.
            if (pos == RecyclerView.NO_POSITION) return;
            KeChengBean bean = list.get(pos);
            switch (v.getId()) {
                case R.id.loUser:
                    UserKeChengAc.toAc(ac, bean);
                    break;
                case R.id.loItem:
                    // The row's own type picks the screen: courses open KeChengDetailAc with true,
                    // and other entries open ZiYouJiDetailAc with the bean alone.
                    if (bean.isKeCheng()) {
                        KeChengDetailAc.toAc(ac, bean, true);
                    } else {
                        ZiYouJiDetailAc.toAc(ac, bean);
                    }
                    break;
                case R.id.imgAdd:
                    reqAdd(pos);
                    break;
            }
        }

        private void reqAdd(int pos) {
            final KeChengBean b = list.get(pos);
            // An entry already added sends nothing, so repeated taps make no further requests.
            if (b.is_add()) {
                return;
            }
            ZNetImpl.addKeChengOrZYJ(b.isKeCheng(), b.course_id, new AbsOnRes() {
                @Override
                public void onSuccess(JSONObject object) {
                    ZToast.show("添加成功!");
                    // On success the bean is marked and only this row is rebound, so its add icon
                    // turns selected. The course id is then passed to ZUtil.sendBc as
                    // Msg_AddOtherCourse.
                    b.setAdd(true);
                    notifyItemChanged(pos);
                    ZUtil.sendBc("Msg_AddOtherCourse", b.course_id);
                }
            });
        }
    }

    @Override
    public BarHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(ac).inflate(R.layout.kecheng_item, parent, false);
        return new BarHolder(view);
    }

    @Override
    public void onBindViewHolder(final BarHolder holder, final int position) {
        KeChengBean bean = list.get(position);
        holder.tvTitle.setText(ZUtil.getStrNoNull(bean.course_name));
        holder.tvCnt.setText(bean.course_join + "次");
        holder.tvUserName.setText(ZUtil.getStrNoNull(bean.user_name));
        holder.tvTime.setText(bean.getTimeStr());
        // Clears the avatar first, so a recycled row does not keep the previous author's picture
        // until setCircleImg sets the new one.
        holder.imgAvater.setImageBitmap(null);
        ZImgUtil.setCircleImg(holder.imgAvater, bean.getAvaterFull(), false);
        holder.imgAdd.setSelected(bean.is_add());
        // A selected book icon marks a course, and an unselected one marks the other kind of
        // entry.
        holder.imgBook.setSelected(bean.isKeCheng());
    }

    @Override
    public int getItemCount() {
        return ZUtil.getSize(list);// means we have N cells
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
