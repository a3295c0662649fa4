/*
 * Wraps four MIDP record stores, each opened or created in the constructor. Three of them hold
 * integers as decimal text: each READ method parses every record in turn, keeps the value in a
 * score field and returns it, and each Updat method overwrites record 1. The Score store holds one
 * 4-byte DataOutput int per record, with slot index i stored at record id i+1. Every exception is
 * swallowed, so a failed call leaves fields and stores as they were.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class database {
	private int mScore,mStar;
	public int score1;
	public int score2;
	public int score3;
	// Create RecordStore
	static final String LEVEL = "LEVEL";
	public RecordStore rsLEVEL = null;
	static final String TLEVEL = "TLEVEL";
	public RecordStore rsTLEVEL = null;
	static final String Score = "Score";
	public RecordStore rsScore = null;
	public RecordStore rsdb = null;
	static final String Birdsdb = "Birdsdb";
	
	public database() {
		Open_db();
		Open_LEVEL();
		Open_Score();
		Open_TLEVEL();
	}
	public void Open_db() {
		try {
			rsdb = RecordStore.openRecordStore(Birdsdb, true);
		} catch (Exception e) {
		}
	}
	public synchronized void INSERT_db(String text) {
		byte[] rec = text.getBytes(); // convert string into bytes
		int len = rec.length; // find length
		try {
			rsdb.addRecord(rec, 0, len); // Add record
		} catch (Exception e) {
		}
	}
	public int READ_db() {
		try {
			// The buffer starts at 5 bytes and is replaced whenever a record is larger.
			byte[] recData = new byte[5];
			int len;
			// Record ids 1 to getNumRecords are assumed to exist; a missing id throws and ends the
			// loop, keeping the last parsed value.
			for (int i = 1; i <= rsdb.getNumRecords(); i++) {
				
				if (rsdb.getRecordSize(i) > recData.length)
					recData = new byte[rsdb.getRecordSize(i)];
				len = rsdb.getRecord(i, recData, 0);
				// Each record overwrites score1, so the last record wins: records "3" then "7"
				// give 7.
				score1 = Integer.parseInt(new String(recData, 0, len));
			}
		} catch (Exception e) {
		}
		// With an empty store this returns the earlier score1, which is 0 on a new instance.
		return score1;
	}
	public void Open_LEVEL() {
		try {
			rsLEVEL = RecordStore.openRecordStore(LEVEL, true);
		} catch (Exception e) {
		}
	}
	public synchronized void INSERT_LEVEL(String text) {
		byte[] rec = text.getBytes(); // convert string into bytes
		int len = rec.length; // find length
		try {
			rsLEVEL.addRecord(rec, 0, len); // Add record
		} catch (Exception e) {
		}
	}
	public int READ_LEVEL() {
		try {
			byte[] recData = new byte[5];
			int len;
			for (int i = 1; i <= rsLEVEL.getNumRecords(); i++) {
				
				if (rsLEVEL.getRecordSize(i) > recData.length)
					recData = new byte[rsLEVEL.getRecordSize(i)];
				len = rsLEVEL.getRecord(i, recData, 0);
				score2 = Integer.parseInt(new String(recData, 0, len));
			}
		} catch (Exception e) {
		}
		return score2;
	}
	public void Updat_Level(String e) {
		byte[] data = e.getBytes();
		try {
			// Needs record 1 to exist, so INSERT_LEVEL must have run once; otherwise the exception
			// is swallowed and nothing is written.
			rsLEVEL.setRecord(1, data, 0, data.length);
		} catch (Exception ex) {
		}
	}
	public void Open_TLEVEL() {
		try {
			rsTLEVEL = RecordStore.openRecordStore(TLEVEL, true);
		} catch (Exception e) {
		}
	}
	public synchronized void INSERT_TLEVEL(String text) {
		byte[] rec = text.getBytes(); // convert string into bytes
		int len = rec.length; // find length
		try {
			rsTLEVEL.addRecord(rec, 0, len); // Add record
		} catch (Exception e) {
		}
	}
	public int READ_TLEVEL() {
		try {
			byte[] recData = new byte[5];
			int len;
			for (int i = 1; i <= rsTLEVEL.getNumRecords(); i++) {
				
				if (rsTLEVEL.getRecordSize(i) > recData.length)
					recData = new byte[rsTLEVEL.getRecordSize(i)];
				len = rsTLEVEL.getRecord(i, recData, 0);
				score3 = Integer.parseInt(new String(recData, 0, len));
			}
		} catch (Exception e) {
		}
		return score3;
	}
	public void Updat_TLevel(String e) {
		byte[] data = e.getBytes();
		try {
			// Same rule as Updat_Level: record 1 must already exist in the TLEVEL store.
			rsTLEVEL.setRecord(1, data, 0, data.length);
		} catch (Exception ex) {
		}
	}
	
	public void Open_Score() {
		try {
			rsScore = RecordStore.openRecordStore(Score, true);
		} catch (Exception e) {
		}
	}



	public void writeScore() {
		
		// Sixty zero slots become record ids 1 to 60, one per index used by Read_Score and
		// Updat_Score; a second call appends sixty more.
		int[] score = new int[60];
		for (int s = 0; s < score.length; s++) {
			
			score[s] = 0;
		}
		write_Score(score);
	}
	
	public void write_Score(int[] iData) {
		try {
			ByteArrayOutputStream strmBytes = new ByteArrayOutputStream();
			DataOutputStream strmDataType = new DataOutputStream(strmBytes);
			byte[] record;
			
			for (int i = 0; i < iData.length; i++) {
				
				strmDataType.writeInt(iData[i]);
				// After the flush the stream holds exactly the four bytes of this int; the reset
				// below clears it so the next record does not carry earlier values.
				strmDataType.flush();
				record = strmBytes.toByteArray();
				rsScore.addRecord(record, 0, record.length);
				strmBytes.reset();
			}
			strmBytes.close();
			strmDataType.close();
		} catch (Exception e) {
		}
	}
	
	public synchronized void INSERT_Score(String text) {
		
		byte[] rec = text.getBytes(); 
		int len = rec.length; 
		try {
			rsScore.addRecord(rec, 0, len); // Add record
		} catch (Exception e) {
		}
	}

	public  int Read_Score(int level) {
		
		try {
			// The record is 4 bytes, so readInt uses only the start of this 60-byte buffer; level
			// 2 reads record id 3.
			byte[] recData = new byte[60];
			ByteArrayInputStream strmBytes = new ByteArrayInputStream(recData);
			DataInputStream strmDataType = new DataInputStream(strmBytes);
			rsScore.getRecord(level + 1, recData, 0);
			mScore = strmDataType.readInt();
			strmBytes.reset();
			strmBytes.close();
			strmDataType.close();
		} catch (Exception e) {
		}
		// On failure this returns whatever value an earlier call last read.
		return mScore;
	}
	public void Updat_Score(int r, int index) {
		
		try {
			ByteArrayOutputStream strmBytes = new ByteArrayOutputStream();
			DataOutputStream strmDataType = new DataOutputStream(strmBytes);
			strmDataType.writeInt(r);
			strmDataType.flush();
			byte[] record = strmBytes.toByteArray();
			// index 0 maps to record id 1, because MIDP record ids start at 1.
			rsScore.setRecord(index + 1, record, 0, record.length);
			strmBytes.reset();
			strmBytes.close();
			strmDataType.close();
		} catch (Exception e) {
		}
	}
	
	
}
