package org.fenlavio.mahasiswaonline;

/**
 * Type of FormMahasiswa's unused categoriesList field; nothing reads or fills it.
 */
public class Category {
}
