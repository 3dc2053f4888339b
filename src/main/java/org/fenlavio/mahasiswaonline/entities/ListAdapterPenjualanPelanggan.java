/*
 * Backs a filterable list of customer sales rows, each a Mahasiswa, showing name, customer code,
 * item code, quantity, return, exchange and a percentage. The full data stays in list, while
 * filterd holds the rows shown. Every count, item and view lookup reads filterd. The filter from
 * getFilter replaces filterd with its matches and asks the list to redraw.
 */
package org.fenlavio.mahasiswaonline.entities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import marketing.intelligence.R;

public class ListAdapterPenjualanPelanggan extends BaseAdapter implements Filterable{

    private Context context;
    private List<Mahasiswa> list;
    private List<Mahasiswa> filterd;

    public ListAdapterPenjualanPelanggan(Context context, List<Mahasiswa> list) {
        this.context = context;
        this.list = list;
        // Shares the caller's list object until a filter result is published.
        this.filterd = this.list;
    }

    @Override
    public int getCount() {
        return filterd.size();
    }

    @Override
    public Object getItem(int position) {
        return filterd.get(position);
    }

    @Override
	public long getItemId(int position) {
        // Returns the position within the filtered rows, so ids shift as the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused, and every text field is reassigned below, so no old values
        // stay.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row_penjualan_pelanggan, null);
        }

        //-- Display
        Mahasiswa mhs = filterd.get(position);

        TextView textNama = (TextView) convertView.findViewById(R.id.text_nama);
        textNama.setText(mhs.getNama());

        TextView textNim = (TextView) convertView.findViewById(R.id.kd_pelanggan);
        textNim.setText(mhs.getNim());

        TextView textkd_brg = (TextView) convertView.findViewById(R.id.kode);
        textkd_brg.setText(mhs.getkd_brg());

        TextView textqty = (TextView) convertView.findViewById(R.id.qty);
        // qty, retur and tukar are shown exactly as stored, with no parsing.
        textqty.setText(mhs.getqty());
        
        TextView textrr = (TextView) convertView.findViewById(R.id.rr);
        textrr.setText(mhs.getretur());
        
        TextView texttukar = (TextView) convertView.findViewById(R.id.tukar);
        texttukar.setText(mhs.gettukar());

        DecimalFormat twoDForm = new DecimalFormat("#.##"); 
        // persen must be decimal text, since null or non-numeric text makes parseDouble throw.
        // "#.##" shows 12.5 as 12.5 and 7.456 as 7.46.
        double persentase = Double.parseDouble(mhs.getpersen());
        TextView textpersentase = (TextView) convertView.findViewById(R.id.persen);
        textpersentase.setText(twoDForm.format(persentase));

        return convertView;
    }


    @Override
    public Filter getFilter() {
        return new MahasiswaFilter();
    }

    private class MahasiswaFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Mahasiswa> filteredData = new ArrayList<>();
            FilterResults result = new FilterResults();

            // A null constraint becomes "", which matches every row.
            String filterString = constraint == null ? "" : constraint.toString().toLowerCase();

            // Searches name and customer code in the full list each time, ignoring case, so both
            // must be non-null.
            for(Mahasiswa mhs: list) {
                if (mhs.getNama().toLowerCase().contains(filterString) ||
                        mhs.getNim().toLowerCase().contains(filterString)) {
                    filteredData.add(mhs);
                }
            }

            result.count = filteredData.size();
            result.values = filteredData;

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Called on the UI thread, so the swap and redraw happen there.
            filterd = (List<Mahasiswa>) results.values;
            notifyDataSetChanged();
        }
    }
}
