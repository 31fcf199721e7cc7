/*
 * Lists stored fingerprints in swipeable rows, each with a name, an index and a colour taken from
 * a permission list. At most one row's swipe menu is tracked as open, through swipePosition and
 * swipeView. Touches and swipe callbacks on each row update that state, so touching another row or
 * tapping closes the open menu before anything else happens. Menu and row taps reach the caller
 * only through the two listener interfaces.
 */
package com.fenmeria.billconch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.entity.FingerEntity;
import com.fenmeria.billconch.view.SwipeScrollView;

import java.util.ArrayList;
import java.util.List;

public class SwapeFingerAdapter extends RecyclerView.Adapter<SwapeFingerAdapter.FingerSwapHolder> {
    private Context mContext;
    private List<FingerEntity> list;
    private List<Integer> permissionList;
    /**
     * A value of -1 means no menu is open. Otherwise it is the adapter position of the row whose
     * menu is open, and swipeView holds that row's SwipeScrollView.
     */
    private int swipePosition = -1;
    private View swipeView;
    private SwapeFingerAdapter.OnMenuClickListener onMenuClickListener;
    private OnItemClickListener onItemClickListener;
    private List<Integer> beanList = new ArrayList<Integer>();

    public SwapeFingerAdapter(Context mContext, List<FingerEntity> list, List<Integer> permissionList){
        this.mContext = mContext;
        this.list = list;
        this.permissionList = permissionList;
    }

    public void setOnMenuClickListener(SwapeFingerAdapter.OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnMenuClickListener{
        void onMenuClick(int position,int menuPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }


    public int getSwipePosition() {
        return swipePosition;
    }

    /**
     * Records the open row but does not close a menu opened earlier. The touch listener in
     * onBindViewHolder closes a different row's menu before another can be swiped.
     */
    public void openMenu(int position,View view){
        this.swipePosition = position;
        this.swipeView = view;
    }

    /**
     * Closes whichever menu is open, the same as closeMenu.
     */
    public void deleteMenu(int position){
        if (swipeView != null){
            ((SwipeScrollView)swipeView).closeMenu();
            swipePosition = -1;
            swipeView = null;
        }
    }

    public void closeMenu(){
        if (swipeView != null){
            ((SwipeScrollView)swipeView).closeMenu();
            swipePosition = -1;
            swipeView = null;
        }
    }

    @Override
    public FingerSwapHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swap_finger,parent,false);

        return new FingerSwapHolder(view);
    }

    @Override
    public void onBindViewHolder(final FingerSwapHolder holder, int position) {
        // A touch on any row other than the open one closes the menu and consumes the event, so
        // that gesture neither scrolls nor swipes the touched row.
        holder.swipeScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (swipePosition != -1 && swipePosition != holder.getAdapterPosition()){
                    closeMenu();
                    return true;
                }
                return false;
            }
        });

        holder.swipeScrollView.setOnSwipeListener(new SwipeScrollView.OnSwipeListener() {
            @Override
            public void onSwipe(boolean isOpen,View swipeView) {
                if (isOpen){
                    // getAdapterPosition is read when the event fires, so the position stays
                    // correct after rows move since binding.
                    openMenu(holder.getAdapterPosition(),swipeView);
                }else {
                    closeMenu();
                }
            }

            @Override
            public void onMenuClick(int position) {
                if (onMenuClickListener != null){
                    onMenuClickListener.onMenuClick(holder.getAdapterPosition(),position);
                }
            }

            @Override
            public void onClick() {
                // While a menu is open, a tap only closes it and is not reported as an item click.
                if (swipePosition != -1){
                    closeMenu();
                }else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                    }
                }
            }
        });

        holder.tv_name.setText(list.get(position).getName());
        holder.tv_operation_id.setText(mContext.getString(R.string.index)+":"+list.get(position).getId());

        // permissionList is indexed by finger id, not by row. A value of 1 colours the name green.
        // For example, id 2 with entry 1 shows green, and an id at or beyond the list size leaves
        // the colour unchanged.
        if (list.get(position).getId() < permissionList.size()) {
            if (permissionList.get(list.get(position).getId()) == 1) {
                holder.tv_name.setTextColor(Color.GREEN);
            } else {
                holder.tv_name.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class FingerSwapHolder extends RecyclerView.ViewHolder {
        public SwipeScrollView swipeScrollView;
        private TextView tv_name;
        private TextView tv_operation_id;

        public FingerSwapHolder(View itemView) {
            super(itemView);
            swipeScrollView = itemView.findViewById(R.id.swap_scrollView);
            tv_name = itemView.findViewById(R.id.swap_finger_tv_name);
            tv_operation_id = itemView.findViewById(R.id.swap_finger_tv_id);
        }
    }


}
