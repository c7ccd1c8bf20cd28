/*
 * Backs a list of about entries, each a map with "title", "value" and "opcode" keys. getView
 * reuses rows through a holder kept in the row's tag. It then tags both child TextViews with the
 * entry's opcode, so the single onClick, registered on both, knows which action to run. "SHARE"
 * opens a share chooser with a Play Store link to this package, "RATE" opens that Play Store page
 * only when Internet.Check returns true, and other opcodes do nothing.
 */
package com.lorriro.tamilsamayal.mutton.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.helper.Internet;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutListViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Held by reference from the caller, so getCount reflects later changes to that list.
     */
    private final ArrayList<HashMap<String,String>> aboutusList;
    private Context mContext;

    public AboutListViewAdapter(Context context,ArrayList<HashMap<String,String>> aboutusList) {
        this.mContext = context;
        this.aboutusList = aboutusList;

    }

    @Override
    public int getCount() {
        return aboutusList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position; rows are built straight from
        // aboutusList in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.aboutus_list_item, null);

            viewHolder = new ViewHolderItem();

            viewHolder.mTextTitle = (TextView) convertView.findViewById(R.id.about_title);
            viewHolder.mTextValue = (TextView) convertView.findViewById(R.id.about_value);

            // The holder sits on the row view's tag; the opcode tags set below are on the child
            // TextViews, so they don't overwrite it.
            convertView.setTag(viewHolder);
        }
        else {

            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        HashMap<String,String> aboutusMap = aboutusList.get(position);

        viewHolder.mTextTitle.setText(aboutusMap.get("title"));
        viewHolder.mTextValue.setText(aboutusMap.get("value"));
        viewHolder.mTextTitle.setOnClickListener(this);
        viewHolder.mTextValue.setOnClickListener(this);
        // Every entry must have an "opcode"; a missing key makes toString throw
        // NullPointerException.
        viewHolder.mTextTitle.setTag(aboutusMap.get("opcode").toString());
        viewHolder.mTextValue.setTag(aboutusMap.get("opcode").toString());

        return convertView;
    }

    @Override
    public void onClick(View view) {
        String opCode = view.getTag().toString();

        switch(opCode)
        {
            case "SHARE":
            {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // Add data to the intent, the receiving app will decide what to do with it.
                String msg = String.format(mContext.getResources().getString(R.string.share_text),
                        mContext.getResources().getString(R.string.app_name),
                        String.format("https://play.google.com/store/apps/details?id=%s", mContext.getPackageName()),
                        String.format("https://play.google.com/store/apps/details?id=%s", mContext.getPackageName()));

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.share_subject_text));
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);

                Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
                // mContext need not be an activity, so the new-task flag is added before starting
                // from it.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(chooserIntent);
            }
            break;
            case "RATE":
            {
                Internet internet  = new Internet(mContext);
                // When Check returns false the click does nothing and shows no message.
                if(internet.Check()) {
                    String msg = String.format("https://play.google.com/store/apps/details?id=%s", mContext.getPackageName());

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    mContext.startActivity(intent);
                }
            }
            break;
        }
    }

    /**
     * Caches the two TextViews of a row so recycled rows skip findViewById.
     */
    static class ViewHolderItem {
        TextView mTextTitle,mTextValue;
    }
}
