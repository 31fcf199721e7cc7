/*
 * Shows temporary passwords in a ListView, one row per entry with its index, the password and a
 * delete icon. Taps are passed back by row position through the ITmpPwdDelClick callback given to
 * the constructor.
 */
package com.fenmeria.billconch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.entity.TempPasswordEntity;

import java.util.List;

public class TempPwdAdapter extends BaseAdapter {

    private Context mContext;
    private List<TempPasswordEntity> list;
    private ITmpPwdDelClick click;

    public TempPwdAdapter(Context context, List<TempPasswordEntity> list, ITmpPwdDelClick click) {
        this.mContext = context;
        this.list = list;
        this.click = click;
    }

    /**
     * Replaces the list reference only, so the owner must call notifyDataSetChanged to redraw.
     */
    public void setList(List<TempPasswordEntity> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_temp_pwd,null);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // The views are looked up again on every call, even for recycled rows, so the holder
        // fields always point at the current row.
        holder.iv_del = convertView.findViewById(R.id.iv_del);
        holder.tv_index = convertView.findViewById(R.id.tv_tmp_index);
        holder.tv_pwd = convertView.findViewById(R.id.tv_tmp_pwd);

        // Prefixing an empty string passes text rather than an int, which TextView.setText would
        // take as a resource id.
        holder.tv_index.setText(""+list.get(position).getIndex());
        holder.tv_pwd.setText(list.get(position).getPassword());

        // New listeners replace the old ones on each bind, so every click reports the position
        // this row was last bound to.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.delTmpClick(position);
            }
        });

        // Tapping either the password or the index counts as selecting the row, and only the
        // delete icon calls delTmpClick.
        holder.tv_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.itemClick(position);
            }
        });
        holder.tv_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.itemClick(position);
            }
        });
        return convertView;
    }

    class Holder{
        TextView tv_index;
        TextView tv_pwd;
        ImageView iv_del;
    }

    public interface ITmpPwdDelClick{
        void delTmpClick(int position);
        void itemClick(int position);
    }
}
