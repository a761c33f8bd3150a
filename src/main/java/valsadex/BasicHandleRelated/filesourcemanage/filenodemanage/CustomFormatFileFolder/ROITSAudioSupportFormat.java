/*
 * Sorts a file-type string into an integer category mark for the AudioSupportInterface contract.
 * It uses one if/else-if chain that tests the string for exact equality and stops at the first
 * match. The caller passes its current mark along with the type and gets that same mark back when
 * no branch matches, so the caller's value is the fallback. Marks in this chain run from 1 to 20,
 * and 9 is never produced. Mark 2 covers JPG, GIF, PNG and BMP. Audio is split between 4 and 5 and
 * video between 6 and 7. Marks 8 and above cover documents, spreadsheets, slides, PDF, web pages,
 * APK, CHM, archives and VCF.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

public class ROITSAudioSupportFormat implements AudioSupportInterface{
    // Maps an upper-case file type to its category mark; unknown types keep the passed-in mark.
    @Override
    public int getSupportFormatMarked(int nMarked,String fileType){
        // String.equals is case-sensitive, so "jpg" or "Jpg" match no branch, and the input mark
        // comes back unchanged. A null fileType throws NullPointerException at this first
        // comparison. An empty string matches nothing.
        if (fileType.equals("DIR")) {
            nMarked = 1;
        }else if (fileType.equals("JPG")){
            nMarked = 2;
        }else if(fileType.equals("GIF")){
            nMarked = 2;
        }else if(fileType.equals("PNG")){
            nMarked = 2;
        }else if(fileType.equals("BMP")){
            nMarked = 2;
        }else if(fileType.equals("TIF")){
            nMarked = 3;
        }else if(fileType.equals("TIFF")){
            nMarked = 3;
        }else if(fileType.equals("BMPF")){
            nMarked = 3;
        }else if(fileType.equals("RAW")){
            nMarked = 3;
        }else if(fileType.equals("ICO")){
            nMarked = 3;
        }else if(fileType.equals("CUR")){
            nMarked = 3;
        }else if(fileType.equals("XBM")){
            nMarked = 3;
        }else if(fileType.equals("JPEG")){
            // In this chain JPEG gets mark 3, not 2. A caller therefore gets 2 for "JPG" but 3 for
            // "JPEG".
            nMarked = 3;
        }else if(fileType.equals("MP3")){
            // Only MP3, M4A, WMA and AAC get mark 4 here; every other audio type below gets 5.
            nMarked = 4;
        }else if(fileType.equals("M4A")){
            nMarked = 4;
        }else if(fileType.equals("WMA")){
            nMarked = 4;
        }else if(fileType.equals("AAC")){
            nMarked = 4;
        }else if(fileType.equals("OGG")){
            nMarked = 5;
        }else if(fileType.equals("FLAC")){
            nMarked = 5;
        }else if(fileType.equals("APE")){
            nMarked = 5;
        }else if(fileType.equals("M4P")){
            nMarked = 5;
        }else if(fileType.equals("ADTS")){
            nMarked = 5;
        }else if(fileType.equals("CAF")){
            // SND is listed twice in this chain. The first equal branch decides the result, and
            // both entries give 5, so the result is 5 either way.
            nMarked = 5;
        }else if(fileType.equals("SND")){
            nMarked = 5;
        }else if(fileType.equals("AU")){
            nMarked = 5;
        }else if(fileType.equals("SD2")){
            nMarked = 5;
        }else if(fileType.equals("SND")){
            nMarked = 5;
        }else if(fileType.equals("WAV")){
            nMarked = 5;
        }else if(fileType.equals("AC3")){
            nMarked = 5;
        }else if(fileType.equals("AIF")){
            nMarked = 5;
        }else if(fileType.equals("AIFF")){
            nMarked = 5;
        }else if(fileType.equals("AIFC")){
            nMarked = 5;
        }else if(fileType.equals("AAC PROTECTED")){
            nMarked = 5;
        }else if(fileType.equals("FLA")){
            nMarked = 5;
        }else if(fileType.equals("MP3 VBR")){
            nMarked = 5;
        }else if(fileType.equals("AUDIBLE")){
            nMarked = 5;
        }else if(fileType.equals("APPLE LOSSLESS")){
            nMarked = 5;
        }else if(fileType.equals("MP4")){
            // Video types from MP4 through F4V get mark 6. The TS group that starts further down
            // gets mark 7.
            nMarked = 6;
        }else if(fileType.equals("MOV")){
            nMarked = 6;
        }else if(fileType.equals("3GP")){
            nMarked = 6;
        }else if(fileType.equals("ASF")){
            nMarked = 6;
        }else if(fileType.equals("AVI")){
            // SWF also appears further down with mark 17. The chain stops at this earlier match,
            // so SWF returns 6, and moving either entry would change that result.
            nMarked = 6;
        }else if(fileType.equals("SWF")){
            nMarked = 6;
        }else if(fileType.equals("FLV")){
            nMarked = 6;
        }else if(fileType.equals("M4V")){
            nMarked = 6;
        }else if(fileType.equals("MKV")){
            nMarked = 6;
        }else if(fileType.equals("MPG")){
            nMarked = 6;
        }else if(fileType.equals("RM")){
            nMarked = 6;
        }else if(fileType.equals("RMVB")){
            nMarked = 6;
        }else if(fileType.equals("WMV")){
            nMarked = 6;
        }else if(fileType.equals("VOB")){
            nMarked = 6;
        }else if(fileType.equals("F4V")){
            nMarked = 6;
        }else if(fileType.equals("TS")){
            // TS, TP, MTS, M2TS, DIVX, OGM, TRP, MPEG, 3G2, WEBM, DAT and MPV form mark 7. This
            // group exists only in this class's chain.
            nMarked = 7;
        }else if(fileType.equals("TP")){
            nMarked = 7;
        }else if(fileType.equals("MTS")){
            nMarked = 7;
        }else if(fileType.equals("M2TS")){
            nMarked = 7;
        }else if(fileType.equals("DIVX")){
            nMarked = 7;
        }else if(fileType.equals("OGM")){
            nMarked = 7;
        }else if(fileType.equals("TRP")){
            nMarked = 7;
        }else if(fileType.equals("MPEG")){
            nMarked = 7;
        }else if(fileType.equals("3G2")){
            nMarked = 7;
        }else if(fileType.equals("WEBM")){
            nMarked = 7;
        }else if(fileType.equals("DAT")){
            nMarked = 7;
        }else if(fileType.equals("MPV")){
            nMarked = 7;
        }else if(fileType.equals("DOC")){
            nMarked = 8;
        }else if(fileType.equals("DOCX")){
            nMarked = 8;
        }else if(fileType.equals("PAGES")){
            nMarked = 8;
        }else if(fileType.equals("RTF")){
            nMarked = 8;
        }else if(fileType.equals("TXT")){
            // TXT jumps from the document mark 8 to 10; no branch yields 9.
            nMarked = 10;
        }else if(fileType.equals("XLS")){
            nMarked = 11;
        }else if(fileType.equals("XLSX")){
            nMarked = 11;
        }else if(fileType.equals("NUMBERS")){
            nMarked = 11;
        }else if(fileType.equals("PPT")){
            nMarked = 12;
        }else if(fileType.equals("PPTX")){
            nMarked = 12;
        }else if(fileType.equals("KEY")){
            nMarked = 12;
        }else if(fileType.equals("PPS")){
            nMarked = 12;
        }else if(fileType.equals("PDF")){
            nMarked = 13;
        }else if(fileType.equals("HTML")){
            nMarked = 14;
        }else if(fileType.equals("HTM")){
            nMarked = 14;
        }else if(fileType.equals("APK")){
            nMarked = 15;
        }else if(fileType.equals("CHM")){
            nMarked = 16;
        }else if(fileType.equals("SWF")){
            nMarked = 17;
        }else if(fileType.equals("ZIP")){
            nMarked = 18;
        }else if(fileType.equals("RAR")){
            // RAR yields 20 while VCF, tested after it, yields 19, so mark numbers do not follow
            // the order of the branches.
            nMarked = 20;
        }else if(fileType.equals("VCF")){
            nMarked = 19;
        }
        // Trace: (0, "FLAC") returns 5; (0, "flac") returns 0 because the case differs; (7, "XYZ")
        // returns 7, the caller's own value.
        return nMarked;
    }
}
