package com.app.core;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Download record, parcelable and convertible to ContentValues. sofar and status are atomics, so
 * progress and state can be updated and read across threads without locking.
 */
public class FileDownloadModel implements Parcelable {
   private final AtomicLong sofar;
   private final AtomicInteger status;
   private int id;
   private String url;
   private String path;
   private boolean pathAsDirectory;
   private String filename;
   private long total;
   private String errMsg;
   private String etag;
   private int connectionCount;
   private boolean largeTotal;

   public FileDownloadModel() {
      this.sofar = new AtomicLong();
      this.status = new AtomicInteger();
   }

   /**
    * Null when no target path can be built; otherwise the last name in that path.
    */
   public String getTargetFileName() {
      return this.getTargetFilePath() == null ? null : UserAgents.fileNameOf(this.getTargetFilePath());
   }

   public void setPath(String path, boolean pathAsDirectory) {
      this.path = path;
      this.pathAsDirectory = pathAsDirectory;
   }

   public void setTotal(long total) {
      // Flags totals above Integer.MAX_VALUE (2147483647), e.g. 3,000,000,000 sets it. It is
      // recomputed on every call, so the flag always matches the last total set.
      this.largeTotal = total > 2147483647L;
      this.total = total;
   }

   public ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      values.put("_id", this.getId());
      values.put("url", this.getUrl());
      values.put("path", this.getPath());
      values.put("status", this.getStatus());
      values.put("sofar", this.getSoFar());
      values.put("total", this.getTotal());
      values.put("errMsg", this.getErrMsg());
      values.put("etag", this.getEtag());
      values.put("connectionCount", this.getConnectionCount());
      values.put("pathAsDirectory", this.isPathAsDirectory());
      // The filename column is written only for directory paths that have a name; with
      // pathAsDirectory false the path itself is the target.
      if (this.isPathAsDirectory() && this.getFilename() != null) {
         values.put("filename", this.getFilename());
      }

      return values;
   }

   @Override
   public String toString() {
      // sofar is passed as the AtomicLong itself for %s, total as a long for %d.
      return UserAgents.format(
         "id[%d], url[%s], path[%s], status[%d], sofar[%s], total[%d], etag[%s], %s",
         this.id,
         this.url,
         this.path,
         this.status.get(),
         this.sofar,
         this.total,
         this.etag,
         super.toString()
      );
   }

   @Override
   public int describeContents() {
      // No file descriptors are written to the parcel.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Write order must match the Parcel constructor field for field; a new field goes at the
      // same position in both.
      parcel.writeInt(this.id);
      parcel.writeString(this.url);
      parcel.writeString(this.path);
      parcel.writeByte((byte)(this.pathAsDirectory ? 1 : 0));
      parcel.writeString(this.filename);
      // Status is narrowed to a byte, so only values in -128..127 survive the round trip.
      parcel.writeByte((byte)this.status.get());
      parcel.writeLong(this.sofar.get());
      parcel.writeLong(this.total);
      parcel.writeString(this.errMsg);
      parcel.writeString(this.etag);
      parcel.writeInt(this.connectionCount);
      parcel.writeByte((byte)(this.largeTotal ? 1 : 0));
   }

   protected FileDownloadModel(Parcel parcel) {
      this.id = parcel.readInt();
      this.url = parcel.readString();
      this.path = parcel.readString();
      this.pathAsDirectory = parcel.readByte() != 0;
      this.filename = parcel.readString();
      this.status = new AtomicInteger(parcel.readByte());
      this.sofar = new AtomicLong(parcel.readLong());
      this.total = parcel.readLong();
      this.errMsg = parcel.readString();
      this.etag = parcel.readString();
      this.connectionCount = parcel.readInt();
      this.largeTotal = parcel.readByte() != 0;
   }

   public String getTargetFilePath() {
      return UserAgents.buildPath(this.getPath(), this.isPathAsDirectory(), this.getFilename());
   }

   public int getConnectionCount() {
      return this.connectionCount;
   }

   public String getEtag() {
      return this.etag;
   }

   public String getErrMsg() {
      return this.errMsg;
   }

   public String getFilename() {
      return this.filename;
   }

   public String getPath() {
      return this.path;
   }

   public int getId() {
      return this.id;
   }

   public long getSoFar() {
      return this.sofar.get();
   }

   public byte getStatus() {
      return (byte)this.status.get();
   }

   public long getTotal() {
      return this.total;
   }

   public String getUrl() {
      return this.url;
   }

   public boolean isTotalUnknown() {
      // -1 marks an unknown total; any other value, including 0, counts as known.
      return this.total == -1L;
   }

   public void addSoFar(long delta) {
      this.sofar.addAndGet(delta);
   }

   public boolean isLargeTotal() {
      return this.largeTotal;
   }

   public boolean isPathAsDirectory() {
      return this.pathAsDirectory;
   }

   public void setConnectionCount(int connectionCount) {
      this.connectionCount = connectionCount;
   }

   public void setSingleConnection() {
      this.connectionCount = 1;
   }

   public void setEtag(String etag) {
      this.etag = etag;
   }

   public void setSoFar(long sofar) {
      this.sofar.set(sofar);
   }

   public void setFilename(String filename) {
      this.filename = filename;
   }

   public void setErrMsg(String errMsg) {
      this.errMsg = errMsg;
   }

   public void setId(int id) {
      this.id = id;
   }

   public void setStatus(byte status) {
      this.status.set(status);
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public static final Creator<FileDownloadModel> CREATOR = new Creator<FileDownloadModel>() {
      @Override
      public FileDownloadModel createFromParcel(Parcel parcel) {
         return new FileDownloadModel(parcel);
      }

      @Override
      public FileDownloadModel[] newArray(int size) {
         return new FileDownloadModel[size];
      }
   };
}
