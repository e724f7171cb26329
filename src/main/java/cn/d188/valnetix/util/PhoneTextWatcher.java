/*
 * Formats an EditText as a phone number in groups of 3, 4 and 4 digits. beforeTextChanged counts
 * the existing spaces, onTextChanged copies the new text and decides whether to format, and
 * afterTextChanged rebuilds the spaced text, writes it back and places the cursor. init must
 * supply the EditText before any formatting happens.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneTextWatcher implements TextWatcher{
    private char[] chars; 
    int beforeLength=0;// 默认在编辑前文本长度
    int afterLength=0;// 编辑后文本长度
    boolean needsFormat=false;// 是否需要编辑
    int cursorPos=0;// 光标位置
    private StringBuffer digits= new StringBuffer();// 去掉分隔符的文本集合
    int spaceCount=0;// 当前文本中的空格数
    private Context context;
    private EditText editText;
 
    public void init(EditText edittext,Context context){
    	this.context = context;
    	this.editText = edittext;
    }
    // 监听文本框编辑前的状态，给定参数的意义如下：
    // ①text：编辑前该文本框中的文本内容
    // ②start：文本串开始下标
    // ③count：被替换的旧文本长度（可能为0）
    // ④after：新增文本长度
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
            int after) {
        int i=0;
        beforeLength=text.length();
        if(digits.length()>0){
            // Cleared here so that onTextChanged leaves only the new text in the buffer.
            digits.delete(0, digits.length());
        }
        spaceCount=0;
        for(;i<text.length();i++){
            if(text.charAt(i)==' '){
                spaceCount+=1;
            }
        }
    }
 
    // 这个函数应该与之前的beforeTextChanged一样都是检测edittext文本编辑状态的
    // 与beforeTextChanged不同的是，它是监测edittext编辑后的状态
    @Override
    public void afterTextChanged(Editable text) {
        if(needsFormat){
             // Taken before the rewrite, because setText moves the cursor.
             cursorPos=editText.getSelectionEnd();
            int i=0;
            while(i < digits.length()){
                if(digits.charAt(i) == ' '){
                    digits.deleteCharAt(i);
                }else{
                    i+=1;
                } 
            }
   
            int spaceLen=0;
            for(i=0;i<digits.length();i++){
                // 第四位和第九位要加空格第三位不用
                if(i==3 || i==8 ){
                    // Spaces go at indexes 3 and 8 of the growing buffer, so 13812345678 becomes
                    // 138 1234 5678.
                    digits.insert(i, ' ');
                    spaceLen +=1;
                }    
            }
            if(spaceLen>spaceCount){
                // Typing 1 after 138 adds one space where there was none, so cursor 4 becomes 5,
                // just after the 1.
                cursorPos=cursorPos+(spaceLen-spaceCount);
            }
            chars=new char[digits.length()];
            digits.getChars(0, digits.length(), chars, 0);
            String str=digits.toString();
            if(cursorPos>str.length()){
                cursorPos=str.length();
            }else if(cursorPos<0){
                cursorPos=0;
            }
            // setText fires this watcher again. needsFormat is still true at that point, so
            // onTextChanged clears it and the nested pass does nothing.
            editText.setText(str);
            CharSequence charSeq = editText.getText();
            Spannable spanText = (Spannable)charSeq;
            Selection.setSelection(spanText,cursorPos);
            needsFormat=false;
        }
    }
 
    // 记录编辑后的文本，并判断是否需要格式化
    @Override
    public void onTextChanged(CharSequence text, int start, int before,
            int count) {
        afterLength=text.length();
        digits.append(text.toString());// 输入的文本保存到digits中
        // Formats only when the length changes and is past three characters, and never during the
        // watcher's own setText.
        if(afterLength!=beforeLength&&afterLength>3&&!needsFormat){
            needsFormat=true;
        }else{
            needsFormat=false;
        }
    }
   
    public void getPhoneMax(){
    }
}
