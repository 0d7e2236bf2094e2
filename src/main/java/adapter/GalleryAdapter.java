/*
 * Displays a list of files as image tiles in a RecyclerView. Each row inflates item_gallery, and
 * binding decodes the file at that position into a bitmap. When decoding yields null, it shows a
 * gray color instead.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wtsta.ahawy.R;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<File> files;

    public GalleryAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ViewHolder class is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root view of item_gallery must be an ImageView, or this cast throws.
        ImageView tile = (ImageView) holder.itemView;
        // Without options, decodeFile reads the whole image at full resolution on every bind.
        Bitmap bitmap = BitmapFactory.decodeFile(files.get(position).getPath());
        if (bitmap != null) {
            tile.setImageBitmap(bitmap);
        } else { // a video or a broken file
            tile.setImageResource(android.R.color.darker_gray);
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
