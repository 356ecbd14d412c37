/*
 * Shows 25 numbered filter thumbnails and, on a tap, filters the source bitmap in an AsyncTask and
 * gives the result to the hosting activity alone. The click listener turns the adapter position
 * into a string. applyFilter matches that string to one filter setup in a fresh FilterPipeline on
 * a worker thread, and showResult delivers the bitmap on the UI thread. The ready flag, cleared by
 * the listener and set again by showResult, allows one run at a time, and ImageFilterActivity's
 * static progress bar is visible for the length of each run.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fancy.keyboard.app.ShapePhotoEditor.ImageFilterActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;

/**
 * Item views come from the item_mirror layout, and ItemViewHolder gives access to each item's
 * image and label.
 */
public class MirrorAdapterB extends RecyclerView.Adapter {

    /**
     * False from the tap that starts a run until showResult finishes; taps in between are ignored,
     * not queued.
     */
    boolean ready = true;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Assigned on every tap, even one ignored because a run is busy, and read by showResult.
     */
    BitmapReceiver target;
    /**
     * Set only in the constructor; every run passes this same bitmap to the pipeline.
     */
    private Bitmap sourceBitmap;

    /**
     * Supplies one thumbnail per item, so its 25 entries fix getItemCount. Index i matches the
     * applyFilter branch for the string of i.
     */
    public static int[] drawableIds = {R.drawable.e1s, R.drawable.e2s, R.drawable.e3s, R.drawable.e4s, R.drawable.e5s, R.drawable.e6s, R.drawable.e7s, R.drawable.e8s,
            R.drawable.e9s, R.drawable.e10s, R.drawable.e11s, R.drawable.e12s, R.drawable.e13s, R.drawable.e14s, R.drawable.e15s, R.drawable.e16s, R.drawable.e17s,
            R.drawable.e18s, R.drawable.e19s, R.drawable.e20s, R.drawable.e21s, R.drawable.e22s, R.drawable.e23s, R.drawable.e24s, R.drawable.e25s};

    View.OnClickListener itemClickListener = new ItemClickListener();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * The activity supplies resources and the inflater, and it later receives every result as a
     * BitmapReceiver.
     */
    public MirrorAdapterB(Activity activity, Bitmap sourceBitmap) {
        this.activity = activity;
        this.sourceBitmap = sourceBitmap;
        this.inflater = LayoutInflater.from(activity);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_mirror, parent, false));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // Labels are 1-based: position 0 shows the ef string followed by "-1", and position 24
        // shows "-25".
        holder.textView.setText(activity.getResources().getString(R.string.ef)+"-"+(position + 1));
        holder.imageView.setImageResource(drawableIds[position]);
        holder.imageView.setOnClickListener(itemClickListener);
        // onClick reads this tag to reach the holder and ask for its current adapter position.
        holder.imageView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This cast comes before the ready check, so it runs on every tap and throws
            // ClassCastException if the activity does not implement BitmapReceiver.
            target = (BitmapReceiver) activity;
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            if (ready) {
                ready = false;
                // For a holder that is not currently placed, getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1). Its string matches no branch, so null is
                // delivered.
                final int position = holder.getAdapterPosition();
                // Tapping the first item sends "0", the tenth sends "9"; applyFilter compares
                // these strings with equals.
                new ApplyFilterTask().execute(String.valueOf(position));
            }
        }
    }

    /**
     * A fresh task is built per run, since an AsyncTask instance can be executed only once.
     */
    class ApplyFilterTask extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Null at the start of each task and left null if no branch matches.
         */
        private Bitmap result = null;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so ImageFilterActivity's static
            // progress bar must already be set.
            ImageFilterActivity.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the worker thread. Each call builds its own FilterPipeline, installs the one
         * filter picked by params[0], and returns getFilteredBitmap's output for sourceBitmap.
         */
        protected Bitmap applyFilter(String... params) {
            FilterPipeline pipeline = new FilterPipeline(activity);
            if (params[0].equals("0")) {
                pipeline.setFilter(new FilterOption0());
                result = pipeline.getFilteredBitmap(sourceBitmap);
            } else if (params[0].equals("1")) {
                pipeline.setFilter(new FilterOption1());
                result = pipeline.getFilteredBitmap(sourceBitmap);
            } else if (params[0].equals("2")) {
                // The sequence is: set the filter, adjust it to 75, refresh, then read the bitmap.
                // Branches 4 and 13 repeat it with 77 and 25.
                FilterOption2 tone = new FilterOption2();
                pipeline.setFilter(tone);
                new FilterAdjusters.IntensityAdjuster(tone).adjust(75);
                pipeline.refresh();
                result = pipeline.getFilteredBitmap(sourceBitmap);
            } else if (params[0].equals("3")) {
                pipeline.setFilter(new FilterOption3());
                result = pipeline.getFilteredBitmap(sourceBitmap);
            } else if (params[0].equals("4")) {
                // Option 4 is the FilterOption3 class used by option 3, changed only by the
                // adjustment to 77.
                FilterOption3 invert = new FilterOption3();
                pipeline.setFilter(invert);
                new FilterAdjusters.IntensityAdjuster(invert).adjust(77);
                pipeline.refresh();
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("5")) {
                pipeline.setFilter(new FilterOption5());
                result = pipeline.getFilteredBitmap(sourceBitmap);
            } else if (params[0].equals("6")) {
                pipeline.setFilter(new FilterOption6());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("7")) {
                pipeline.setFilter(new FilterOption7());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("8")) {
                pipeline.setFilter(new FilterOption8());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("9")) {
                pipeline.setFilter(new FilterOption9());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("10")) {
                pipeline.setFilter(new FilterOption10());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("11")) {
                pipeline.setFilter(new FilterOption11());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("12")) {
                pipeline.setFilter(new FilterOption12());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("13")) {
                FilterOption13 contrast = new FilterOption13();
                pipeline.setFilter(contrast);
                new FilterAdjusters.IntensityAdjuster(contrast).adjust(25);
                pipeline.refresh();
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("14")) {
                pipeline.setFilter(new FilterOption14());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("15")) {
                // The lookup bitmap is decoded and attached before setFilter, and no refresh
                // follows in this branch.
                FilterOption15 amatorka = new FilterOption15();
                amatorka.setLookupBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lookup_amatorka));
                pipeline.setFilter(amatorka);
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("16")) {
                pipeline.setFilter(new FilterOption16());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("17")) {
                pipeline.setFilter(new FilterOption17());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("18")) {
                pipeline.setFilter(new FilterOption18());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("19")) {
                pipeline.setFilter(new FilterOption19());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("20")) {
                pipeline.setFilter(new FilterOption20());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("21")) {
                pipeline.setFilter(new FilterOption21());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("22")) {
                pipeline.setFilter(new FilterOption22());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("23")) {
                pipeline.setFilter(new FilterOption23());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            } else if (params[0].equals("24")) {
                pipeline.setFilter(new FilterOption24());
                result = pipeline.getFilteredBitmap(sourceBitmap);

            }
            return result;
        }

        /**
         * The background step only delegates to applyFilter and leaves the views alone.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            return applyFilter(params);
        }

        /**
         * Called on the UI thread with the bitmap returned by doInBackground.
         */
        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            showResult(resultBitmap);
        }

        /**
         * Gives the bitmap to the activity, then hides the progress bar and sets ready so the next
         * tap can start a run.
         */
        protected void showResult(Bitmap resultBitmap) {

            target.setBitmap(resultBitmap);


            ImageFilterActivity.progressBar.setVisibility(View.GONE);
            ready = true;
        }
    }
}
