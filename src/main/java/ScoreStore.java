/*
 * Keeps a six-entry high-score table and the current level in static fields and saves each in its
 * own record store, one record per store. Scores are written as an int and a UTF name per entry,
 * sorted highest first just before saving; the level is a single int. Loading reads back into the
 * arrays passed in, or leaves the values as they are when the store has no record yet. Every
 * method prints a failure instead of rethrowing it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {
    private static ByteArrayInputStream inputBuffer;

    private static ByteArrayOutputStream outputBuffer;

    private static DataInputStream dataInput;

    private static DataOutputStream dataOutput;

    /**
     * Parallel to playerScores: index i of both arrays is one table entry, and sorting swaps them
     * together.
     */
    static String[] playerNames = {"Aro", "Jon", "Ram","Kam","Sot","Fik"};

    static int[] playerScores = {0, 0, 0, 0, 0, 0};

    private static RecordStore scoresStore;
    private static RecordStore levelStore;

    private static byte[] byteBuffer;
    static int currentLevel = 1;

    /**
     * Orders entries by score, highest first, moving each name with its score; equal scores are
     * never swapped. Example: scores {0,5,3} become {5,0,3} and then {5,3,0}.
     */
    private static void sortScores(String[] pNames, int[] pScores) {
        for (int i = 0; i < pScores.length - 1; i++) {
            for (int i2 = i + 1; i2 < pScores.length; i2++) {
                if (pScores[i] < pScores[i2]) {
                    int temp = pScores[i];
                    pScores[i] = pScores[i2];
                    pScores[i2] = temp;

                    String tempName = pNames[i];
                    pNames[i] = pNames[i2];
                    pNames[i2] = tempName;
                }
            }
        }
    }

    static void saveScores(String[] pNames, int[] pScores) {
        try {
            // Opening with true creates the store on first use.
            scoresStore = RecordStore.openRecordStore("rms11", true);
            outputBuffer = new ByteArrayOutputStream();
            dataOutput = new DataOutputStream(outputBuffer);
            sortScores(pNames, pScores);
            for (int i = 0; i < pNames.length; i++) {
                dataOutput.writeInt(pScores[i]);
                dataOutput.writeUTF(pNames[i]);
            }
            byteBuffer = outputBuffer.toByteArray();
            // The first record added to a record store gets ID 1, so once the table exists it is
            // overwritten in place.
            if (scoresStore.getNumRecords() > 0) {
                scoresStore.setRecord(1, byteBuffer, 0, byteBuffer.length);
            } else {
                scoresStore.addRecord(byteBuffer, 0, byteBuffer.length);
            }
            scoresStore.closeRecordStore();
            dataOutput = null;
            outputBuffer = null;
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }

    static void loadScores(String[] pNames, int[] pScores) {
        try {
            scoresStore = RecordStore.openRecordStore("rms11", true);
            // With no record yet, the arrays keep their current contents.
            if (scoresStore.getNumRecords() > 0) {
                byteBuffer = scoresStore.getRecord(1);
                inputBuffer = new ByteArrayInputStream(byteBuffer);
                dataInput = new DataInputStream(inputBuffer);
                // Reads exactly pNames.length entries; a shorter record ends in a printed
                // exception and leaves the arrays partly replaced.
                for (int i = 0; i < pNames.length; i++) {
                    pScores[i] = dataInput.readInt();
                    pNames[i] = dataInput.readUTF();
                }
                dataInput = null;
                inputBuffer = null;
            }
            scoresStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }
    static void saveLevel() {
    try {
        levelStore = RecordStore.openRecordStore("level1111", true);
        outputBuffer = new ByteArrayOutputStream();
        dataOutput = new DataOutputStream(outputBuffer);
        dataOutput.writeInt(currentLevel);
        byteBuffer = outputBuffer.toByteArray();
        // Same single-record scheme as the scores, kept in a separate store.
        if (levelStore.getNumRecords() > 0) {
            levelStore.setRecord(1, byteBuffer, 0, byteBuffer.length);
        } else {
            levelStore.addRecord(byteBuffer, 0, byteBuffer.length);
        }
        levelStore.closeRecordStore();
        dataOutput = null;
        outputBuffer = null;
    } catch (Exception e) {
        System.out.println("Exception caught " + e);
      }
   }

   static void loadLevel() {
    try {
        levelStore = RecordStore.openRecordStore("level1111", true);
        if (levelStore.getNumRecords() > 0) {
            byteBuffer = levelStore.getRecord(1);
            inputBuffer = new ByteArrayInputStream(byteBuffer);
            dataInput = new DataInputStream(inputBuffer);
            currentLevel = dataInput.readInt();
            dataInput = null;
            inputBuffer = null;
        }
        levelStore.closeRecordStore();
    } catch (Exception e) {
        System.out.println("Exception caught " + e);
      }
    }
}
