/*
 * Stand-in for the phone's photo store (MediaStore), which Robolectric lacks: a content provider
 * for the media authority that lists the image files of one folder as rows of _id and _data, and
 * serves each image's file, from which the platform makes its thumbnail. An id stays with its file
 * for the run; a file that is gone leaves the list.
 */
package net.belrotro.cal_watch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoStoreProvider extends ContentProvider {
  /** The folder whose images are the phone's photos. */
  public static File s_Folder = new File("target/photos") ;

  private static final Map<String, Long> s_Ids = new HashMap<>() ;

  @Override
  public boolean onCreate() {
    return true ;
  }

  // The photos in the folder, by name, each with its id; a uri ending in an id keeps that one.
  private static List<Object[]> Rows(Uri _uri) {
    List<Object[]> rows = new ArrayList<>() ;
    File[] files = s_Folder.listFiles((dir, name) -> name.matches("(?i).*\\.(png|jpe?g)")) ;
    if (files == null) {
      return rows ;
    }
    Arrays.sort(files) ;
    String last = _uri.getLastPathSegment() ;
    for (File file : files) {
      String path = file.getAbsolutePath() ;
      Long id = s_Ids.computeIfAbsent(path, p -> (long)s_Ids.size() + 1) ;
      if (!last.matches("\\d+") || id == Long.parseLong(last)) {
        rows.add(new Object[] {id, path}) ;
      }
    }
    return rows ;
  }

  /**
   * This stub ignores the projection, selection, arguments and sort order and always returns _id
   * and _data in file-name order, unlike MediaStore, which applies them.
   */
  @Override
  public Cursor query(Uri _uri, String[] _projection, String _selection, String[] _args, String _sort) {
    MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}) ;
    for (Object[] row : Rows(_uri)) {
      cursor.addRow(row) ;
    }
    return cursor ;
  }

  @Override
  public String getType(Uri _uri) {
    List<Object[]> rows = Rows(_uri) ;
    return rows.size() == 1 && ((String)rows.get(0)[1]).toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg" ;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri _uri, String _mode) throws FileNotFoundException {
    List<Object[]> rows = Rows(_uri) ;
    if (rows.size() != 1) {
      throw new FileNotFoundException(_uri.toString()) ;
    }
    return ParcelFileDescriptor.open(new File((String)rows.get(0)[1]), ParcelFileDescriptor.MODE_READ_ONLY) ;
  }

  /**
   * Inserts, deletes and updates throw in this stub, whereas MediaStore supports them.
   */
  @Override
  public Uri insert(Uri _uri, ContentValues _values) {
    throw new UnsupportedOperationException() ;
  }

  @Override
  public int delete(Uri _uri, String _selection, String[] _args) {
    throw new UnsupportedOperationException() ;
  }

  @Override
  public int update(Uri _uri, ContentValues _values, String _selection, String[] _args) {
    throw new UnsupportedOperationException() ;
  }
}
