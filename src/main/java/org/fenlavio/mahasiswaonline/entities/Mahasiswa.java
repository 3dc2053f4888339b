/*
 * Holds one data row as String fields plus an Integer id, with getters and setters and no logic of
 * its own. The one type carries contact and address details, kues1 to kues11, coordinates,
 * identity numbers and sales figures. Each adapter reads only what its row layout needs: the
 * customer adapter uses nama, nim, kd_brg, qty, retur, tukar and persen, and the salesman report
 * adapter uses the sales, route and division names, tgl, faktur_tukar, penjualan, retur_tukar and
 * persentase. Numbers are kept as text, so parsing falls to whoever displays them. Rows are built
 * through the long constructor, or through the empty one followed by setters.
 */
package org.fenlavio.mahasiswaonline.entities;

/**
 * Does not override equals or hashCode, so list lookups compare object identity, not field values.
 */
public class Mahasiswa {

    /**
     * Integer rather than int, so the id stays null after the no-argument constructor.
     */
    private Integer id;
    /**
     * Amounts and percentages are Strings too. The adapters call Double.parseDouble on
     * faktur_tukar, penjualan, retur_tukar, persentase and persen, so those must hold plain
     * decimal text whenever they are shown.
     */
    private String nim, nama, telp, alamat, 
			kues1,
			kues2,
			kues3,
			kues4,
			kues5,
			kues6,
			kues7,
			kues8,
			kues9,
			kues10,
			kues11,
			longitude,
			latitude,
			user,
			propinsi,
			kabupaten,
			kecamatan,
			kelurahan,
            kode_pos,
			jenis_toko,
			lokasi_toko,
			hp,
			nama_depan, 
			nama_belakang, 
			no_ktp,
			no_npwp,
			qty,
			retur,
			tukar,
			persen,
			qty_rp,
			retur_rp,
			tukar_rp,
			persen_rp,
			kd_brg,
			ket,
			tgl,
			analisa,
			solusi,
			nama_pelanggan,
			nama_sales,
			nama_jalur,
			nama_divisi,
			faktur_tukar,
			retur_tukar,
			penjualan,
			persentase;


    /**
     * Leaves every field null. Before an adapter gets the object, set at least the fields its
     * layout reads, because the adapters call toLowerCase or parseDouble on them.
     */
    public Mahasiswa () {

    }

    /**
     * Parameters are positional and do not follow the field order. penjualan is 5th, persentase
     * 11th, faktur_tukar 16th and retur_tukar 21st, mixed in among kues1 to kues11. user comes
     * before latitude, and nama_divisi comes before tgl. Every parameter after id is a String, so
     * a swapped argument still compiles and silently fills the wrong field.
     */
    public Mahasiswa (Integer id, String nim, String nama, String telp, String penjualan, String alamat,

			  String kues1,
			  String kues2,
			  String kues3,
			  String kues4,
			  String persentase,
			  String kues5,
			  String kues6,
			  String kues7,
			  String kues8,
			  String faktur_tukar,
			  String kues9,
			  String kues10,
			  String kues11,
			  String longitude,
			  String retur_tukar,
			  String user,
			  String latitude,
              String propinsi,
			  String kabupaten,
			  String kecamatan,
			  String kelurahan,
			  String kode_pos,
			  String jenis_toko,
			  String lokasi_toko,
			  String hp,
			  String nama_depan,
			  String nama_belakang,
			  String no_ktp,
			  String no_npwp,

			  String kd_brg,
			  String qty,
			  String retur,
			  String tukar,

			  String qty_rp,
			  String rr_rp,
			  String tkr_rp,
			  String persen,
			  String persen_rp,

			  String nama_divisi,
			  String tgl,
			  String ket,
			  String analisa,
			  String solusi,
			  String nama_pelanggan,
			  String nama_sales,
			  String nama_jalur

			      ) {


        // Values are stored exactly as passed, with no trimming, parsing or null checks.
        this.id = id;
        this.nim = nim;
        this.nama = nama;
        this.telp = telp;
        this.alamat = alamat;
			this.kues1 = kues1;
			this.kues2 = kues2;
			this.kues3 = kues3;
			this.kues4 = kues4;
			this.kues5 = kues5;
			this.kues6 = kues6;
			this.kues7 = kues7;
			this.kues8 = kues8;
			this.kues9 = kues9;
			this.kues10 = kues10;
			this.kues11 = kues11;
			this.longitude = longitude;
			this.latitude = latitude;
			this.user = user;
			this.propinsi = propinsi;
			this.kabupaten = kabupaten;
			this.kecamatan = kecamatan;
			this.kelurahan = kelurahan;
			this.kode_pos = kode_pos;
			this.jenis_toko = jenis_toko;
			this.lokasi_toko = lokasi_toko;
			this.hp = hp;
			this.nama_depan = nama_depan;
			this.nama_belakang = nama_belakang;
			this.no_ktp = no_ktp;
			this.no_npwp = no_npwp;
			this.qty = qty;
			this.retur = retur;
			this.tukar = tukar;
			this.persen = persen;
			this.qty_rp = qty_rp;
			// The parameters rr_rp and tkr_rp fill the fields retur_rp and tukar_rp.
			this.retur_rp = rr_rp;
			this.tukar_rp = tkr_rp;
			this.persen = persen;
			this.persen_rp = persen_rp;
			this.kd_brg = kd_brg;
			this.ket = ket;
			this.tgl = tgl;
			this.analisa = analisa;
			this.solusi = solusi;
			this.nama_pelanggan = nama_pelanggan;
			this.nama_sales = nama_sales;
			this.nama_jalur = nama_jalur;
			// These last five fields take their values from parameters passed at scattered
			// positions in the list above, not at the end.
			this.nama_divisi = nama_divisi;
			this.faktur_tukar = faktur_tukar;
			this.retur_tukar = retur_tukar;
			this.penjualan = penjualan;
			this.persentase = persentase;
    }

    /**
     * Returns null for an object built with the empty constructor when setId was never called.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

		public String getkues1() {
			return kues1;
		}
		
		public void setkues1(String kues1) {
			this.kues1 = kues1;
		}
		
			public String getkues2() {
				return kues2;
			}
			
			public void setkues2(String kues2) {
				this.kues2 = kues2;
			}
			
				public String getkues3() {
					return kues3;
				}
				
				public void setkues3(String kues3) {
					this.kues3 = kues3;
				}
				
					public String getkues4() {
						return kues4;
					}
					
					public void setkues4(String kues4) {
						this.kues4 = kues4;
					}
					
						public String getkues5() {
							return kues5;
						}
						
						public void setkues5(String kues5) {
							this.kues5 = kues5;
						}
						
							public String getkues6() {
								return kues6;
							}
							
							public void setkues6(String kues6) {
								this.kues6 = kues6;
							}
							
								public String getkues7() {
									return kues7;
								}
								
								public void setkues7(String kues7) {
									this.kues7 = kues7;
								}
								
									public String getkues8() {
										return kues8;
									}
									
									public void setkues8(String kues8) {
										this.kues8 = kues8;
									}
									
										public String getkues9() {
											return kues9;
										}
										
										public void setkues9(String kues9) {
											this.kues9 = kues9;
										}
										
											public String getkues10() {
												return kues10;
											}
											
											public void setkues10(String kues10) {
												this.kues10 = kues10;
											}
											
												public String getkues11() {
													return kues11;
												}
												
												public void setkues11(String kues11) {
													this.kues11 = kues11;
												}
												
												
 /**
  * Coordinates are kept as text, so a caller that needs numbers must parse them itself.
  */
 public String getlongitude() {
 return longitude;
 }

 public void setlongitude(String longitude) {
 this.longitude = longitude;
 }

 public String getlatitude() {
 return latitude;
 }

 public void setlatitude(String latitude) {
 this.latitude = latitude;
 }

 /**
  * The customer adapter shows nim as the customer code and searches it in its filter, so it must
  * be non-null there.
  */
 public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    /**
     * nama is the first column of the customer adapter and the other field its filter searches.
     */
    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getTelp() {
        return telp;
    }

    public void setTelp(String telp) {
        this.telp = telp;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

 public String getuser() {
 return user;
 }

 public void setuser(String user) {
 this.user = user;
 }
 
  public String getpropinsi() {
 return propinsi;
 }

 public void setpropinsi(String propinsi) {
 this.propinsi = propinsi;
 }
 
  public String getkabupaten() {
 return kabupaten;
 }

 public void setkabupaten(String kabupaten) {
 this.kabupaten = kabupaten;
 }
 
  public String getkecamatan() {
 return kecamatan;
 }

 public void setkecamatan(String kecamatan) {
 this.kecamatan = kecamatan;
 }
 
  public String getkelurahan() {
 return kelurahan;
 }

 public void setkelurahan(String kelurahan) {
 this.kelurahan = kelurahan;
 }
 
  public String getkode_pos() {
 return kode_pos;
 }

 public void setkode_pos(String kode_pos) {
 this.kode_pos = kode_pos;
 }

 
  public String getlokasi_toko() {
 return lokasi_toko;
 }

 public void setlokasi_toko(String lokasi_toko) {
 this.lokasi_toko = lokasi_toko;
 }
 
 public String getjenis_toko() {
 return jenis_toko;
 }

 public void setjenis_toko(String jenis_toko) {
 this.jenis_toko = jenis_toko;
 }
 
 public String gethp() {
 return hp;
 }

 public void sethp(String hp) {
 this.hp = hp;
 }
 
 public String getnama_depan() {
 return nama_depan;
 }

 public void setnama_depan(String nama_depan) {
 this.nama_depan = nama_depan;
 }

 public String getnama_belakang() {
 return nama_belakang;
 }

 public void setnama_belakang(String nama_belakang) {
 this.nama_belakang = nama_belakang;
 }
 
  public String getno_ktp() {
 return no_ktp;
 }

 public void setno_ktp(String no_ktp) {
 this.no_ktp = no_ktp;
 }
 
  public String getno_npwp() {
 return no_npwp;
 }
 public void setno_npwp(String no_npwp) {
 this.no_npwp = no_npwp;
 }
 
 /**
  * The customer adapter puts qty, retur and tukar straight into TextViews, so any text, even
  * non-numeric, displays unchanged.
  */
 public String getqty() {
 return qty;
 }

 public void setqty(String qty) {
 this.qty = qty;
 }

 public String getretur() {
 return retur;
 }

 public void setretur(String retur) {
 this.retur = retur;
 }
 
 public String gettukar() {
 return tukar;
 }

 public void settukar(String tukar) {
 this.tukar = tukar;
 }
 
 public String getqty_rp() {
 return qty_rp;
 }

 public void setqty_rp(String qty_rp) {
 this.qty_rp = qty_rp;
 }

 /**
  * The customer adapter parses persen with parseDouble, so it needs decimal text such as "12.5".
  */
 public String getpersen() {
 return persen;
 }

 public void setpersen(String persen) {
 this.persen = persen;
 }
 
 public String getpersen_rp() {
 return persen_rp;
 }

 public void setpersen_rp(String persen_rp) {
 this.persen_rp = persen_rp;
 }
 
 public String getkd_brg() {
 return kd_brg;
 }

 public void setkd_brg(String kd_brg) {
 this.kd_brg = kd_brg;
 }

 /**
  * The report adapter shows tgl unchanged, and no date parsing happens anywhere here.
  */
 public String gettgl() {
 return tgl;
 }

 public void settgl(String tgl) {
 this.tgl = tgl;
 }
 
 public String getket() {
 return ket;
 }

 public void setket(String ket) {
 this.ket = ket;
 }
 
//Analisa
public String getanalisa() {
return analisa;
}

public void setanalisa(String analisa) {
this.analisa = analisa;
}

public String getsolusi() {
return solusi;
}

public void setsolusi(String solusi) {
this.solusi = solusi;
}

public String getnama_pelanggan() {
return nama_pelanggan;
}

public void setnama_pelanggan(String nama_pelanggan) {
this.nama_pelanggan = nama_pelanggan;
}

/**
 * The report adapter both displays and filters on nama_sales, nama_jalur and nama_divisi. It
 * lowercases them, so a null in any of them throws during filtering.
 */
public String getnama_sales() {
return nama_sales;
}

public void setnama_sales(String nama_sales) {
this.nama_sales = nama_sales;
}

public String getnama_jalur() {
return nama_jalur;
}

public void setnama_jalur(String nama_jalur) {
this.nama_jalur = nama_jalur;
}

public String getnama_divisi() {
return nama_divisi;
}

public void setnama_divisi(String nama_divisi) {
this.nama_divisi = nama_divisi;
}

/**
 * The report adapter parses faktur_tukar, retur_tukar and penjualan to double and formats them as
 * currency in the device locale.
 */
public String getfaktur_tukar() {
return faktur_tukar;
}

public void setfaktur_tukar(String faktur_tukar) {
this.faktur_tukar = faktur_tukar;
}

public String getretur_tukar() {
return retur_tukar;
}

public void setretur_tukar(String retur_tukar) {
this.retur_tukar = retur_tukar;
}

public String getpenjualan() {
return penjualan;
}

public void setpenjualan(String penjualan) {
this.penjualan = penjualan;
}

/**
 * The report adapter parses persentase and shows at most two decimals, e.g. "33.3333" appears as
 * 33.33.
 */
public String getpersentase() {
return persentase;
}

public void setpersentase(String persentase) {
this.persentase = persentase;
}
    
}
