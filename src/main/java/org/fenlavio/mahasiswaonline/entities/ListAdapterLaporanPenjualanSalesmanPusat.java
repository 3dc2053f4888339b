/*
 * Backs a filterable list of per-salesman sales report rows, each a Mahasiswa, and turns one row
 * into a view with three names, a date, three currency amounts and a percentage. The full data
 * stays in list, while filterd holds the rows on screen. Count, item and view lookups all read
 * filterd. The filter from getFilter matches text against list, and publishResults swaps filterd
 * for the matches and asks the list view to redraw.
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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import marketing.intelligence.R;

public class ListAdapterLaporanPenjualanSalesmanPusat extends BaseAdapter implements Filterable{

    private Context context;
    private List<Mahasiswa> list;
    /**
     * Starts as the same object as list, so changes to the caller's list show until a filter
     * result replaces it with a new ArrayList.
     */
    private List<Mahasiswa> filterd;

    public ListAdapterLaporanPenjualanSalesmanPusat(Context context, List<Mahasiswa> list) {
        this.context = context;
        this.list = list;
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
        // The id is the row's position in the current filtered view, so it changes when the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is. Every field below is set again, so no text from an
        // earlier row remains.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_row_laporan_penjualan_salesman_pusat, null);
        }

        //-- Display
        Mahasiswa mhs = filterd.get(position);

        TextView textnama_pelanggan = (TextView) convertView.findViewById(R.id.nama_customer);
        textnama_pelanggan.setText(mhs.getnama_sales());

        TextView textkelompok = (TextView) convertView.findViewById(R.id.divisi);
        textkelompok.setText(mhs.getnama_divisi());

        TextView textjalur = (TextView) convertView.findViewById(R.id.jalur);
        textjalur.setText(mhs.getnama_jalur());

        TextView tgl = (TextView) convertView.findViewById(R.id.tgl);
        tgl.setText(mhs.gettgl());

        // Uses the device's default locale, so the currency symbol and grouping follow the phone's
        // settings.
        NumberFormat format = NumberFormat.getCurrencyInstance();

        // These three amounts and the percentage must hold decimal text. Null or non-numeric text
        // makes parseDouble throw.
        double faktur_tukar = Double.parseDouble(mhs.getfaktur_tukar());
        TextView textfaktur_tukar = (TextView) convertView.findViewById(R.id.faktur_tukar);
        textfaktur_tukar.setText(format.format(faktur_tukar));

        double penjualan = Double.parseDouble(mhs.getpenjualan());
        TextView textpenjualan = (TextView) convertView.findViewById(R.id.penjualan_bersih);
        textpenjualan.setText(format.format(penjualan));

        double retur_tukar = Double.parseDouble(mhs.getretur_tukar());
        TextView textretur_tukar = (TextView) convertView.findViewById(R.id.retur_tukar);
        textretur_tukar.setText(format.format(retur_tukar));

        // With "#.##", 7.456 shows as 7.46 and 3.0 shows as 3.
        DecimalFormat twoDForm = new DecimalFormat("#.##"); 
        double persentase = Double.parseDouble(mhs.getpersentase());
        TextView textpersentase = (TextView) convertView.findViewById(R.id.persentase);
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

            // A null or empty constraint becomes "", which every string contains, so all rows
            // match.
            String filterString = constraint == null ? "" : constraint.toString().toLowerCase();

            // Always scans the full list, so a shorter query widens the result again. The three
            // name fields must be non-null for toLowerCase.
            for(Mahasiswa mhs: list) {
                if (mhs.getnama_sales().toLowerCase().contains(filterString) ||
                        mhs.getnama_divisi().toLowerCase().contains(filterString) ||
                        mhs.getnama_jalur().toLowerCase().contains(filterString)) {
                    filteredData.add(mhs);
                }
            }

            result.count = filteredData.size();
            result.values = filteredData;

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering, so the list swap and redraw happen
            // there.
            filterd = (List<Mahasiswa>) results.values;
            notifyDataSetChanged();
        }
    }
}
