/*
 * Sorts a file-type string into an integer category mark for the AudioSupportInterface contract.
 * It uses the same exact, case-sensitive, first-match if/else-if chain as the other two classes,
 * and it also returns the caller's mark when nothing matches. Images and audio are grouped as in
 * RRYAudioSupportFormat. Video is split differently: only a short list gets mark 6, and the
 * remaining video types share mark 8 with DOC, DOCX, PAGES and RTF. AST is also added at mark 6.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

public class ZHONGLIANAudioSupportFormat implements AudioSupportInterface{
    // Maps an upper-case file type to its category mark; unknown types keep the passed-in mark.
    @Override
    public int getSupportFormatMarked(int nMarked,String fileType){
        // Matching is case-sensitive and exact, so "mp4" keeps the input mark. A null fileType
        // throws NullPointerException at this first comparison.
        if (fileType.equals("DIR")) {
            nMarked = 1;
        }else if (fileType.equals("JPG")){
            nMarked = 2;
        }else if (fileType.equals("JPEG")){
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
        }else if(fileType.equals("MP3")){
            // MP3 and M4A get 4, and WMA and AAC get 5, as in RRYAudioSupportFormat.
            nMarked = 4;
        }else if(fileType.equals("M4A")){
            nMarked = 4;
        }else if(fileType.equals("WMA")){
            nMarked = 5;
        }else if(fileType.equals("AAC")){
            nMarked = 5;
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
            nMarked = 5;
        }else if(fileType.equals("SND")){
            nMarked = 5;
        }else if(fileType.equals("AU")){
            nMarked = 5;
        }else if(fileType.equals("SD2")){
            nMarked = 5;
        }else if(fileType.equals("SF")){
            // SF maps to 5 here. SND is listed a second time just below; the first equal branch
            // wins, and both give 5.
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
            // Multi-word types match only as the exact upper-case strings with one space, such as
            // "AAC PROTECTED" or "APPLE LOSSLESS".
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
            // Mark 6 in this chain covers only MP4, RMVB, RM, AVI, MOV, MKV, MPG, FLV, WMV, AST
            // and F4V.
            nMarked = 6;
        }else if(fileType.equals("RMVB")){
            nMarked = 6;
        }else if(fileType.equals("RM")){
            nMarked = 6;
        }else if(fileType.equals("AVI")){
            nMarked = 6;
        }else if(fileType.equals("MOV")){
            nMarked = 6;
        }else if(fileType.equals("MKV")){
            nMarked = 6;
        }else if(fileType.equals("MPG")){
            nMarked = 6;
        }else if(fileType.equals("FLV")){
            nMarked = 6;
        }else if(fileType.equals("WMV")){
            nMarked = 6;
        }else if(fileType.equals("AST")){
            // AST is listed only in this class's chain; the ROITS and RRY chains return the
            // caller's mark for it.
            nMarked = 6;
        }else if(fileType.equals("F4V")){
            nMarked = 6;
        }else if(fileType.equals("DOC")){
            // Mark 8 covers DOC, DOCX, PAGES and RTF. It also covers the video types from M4V
            // through DAT that follow, so a caller cannot tell these apart by mark alone.
            nMarked = 8;
        }else if(fileType.equals("DOCX")){
            nMarked = 8;
        }else if(fileType.equals("PAGES")){
            nMarked = 8;
        }else if(fileType.equals("RTF")){
            nMarked = 8;
        }else if(fileType.equals("M4V")){
            nMarked = 8;
        }else if(fileType.equals("TS")){
            nMarked = 8;
        }else if(fileType.equals("TP")){
            nMarked = 8;
        }else if(fileType.equals("3GP")){
            nMarked = 8;
        }else if(fileType.equals("ASF")){
            nMarked = 8;
        }else if(fileType.equals("VOB")){
            nMarked = 8;
        }else if(fileType.equals("MTS")){
            nMarked = 8;
        }else if(fileType.equals("M2TS")){
            nMarked = 8;
        }else if(fileType.equals("DIVX")){
            nMarked = 8;
        }else if(fileType.equals("OGM")){
            nMarked = 8;
        }else if(fileType.equals("TRP")){
            nMarked = 8;
        }else if(fileType.equals("MPEG")){
            // SWF matches this branch first and returns 8. The SWF branch with 17 further down
            // does not decide the result for "SWF".
            nMarked = 8;
        }else if(fileType.equals("SWF")){
            nMarked = 8;
        }else if(fileType.equals("MPV")){
            nMarked = 8;
        }else if(fileType.equals("3G2")){
            nMarked = 8;
        }else if(fileType.equals("WEBM")){
            nMarked = 8;
        }else if(fileType.equals("DAT")){
            nMarked = 8;
        }else if(fileType.equals("TXT")){
            // TXT gets 10; no branch yields 9.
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
            // RAR returns 20 and VCF 19, so marks are not numbered in branch order.
            nMarked = 20;
        }else if(fileType.equals("VCF")){
            nMarked = 19;
        }
        // Trace: (0, "TS") returns 8 here, 7 in ROITSAudioSupportFormat and 6 in
        // RRYAudioSupportFormat; (0, "AST") returns 6 only here; (3, "ts") returns 3.
        return nMarked;
    }
}
