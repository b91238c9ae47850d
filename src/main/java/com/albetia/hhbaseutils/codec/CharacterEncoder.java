package com.albetia.hhbaseutils.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class defines a parameterizable method of encoding a raw 8 bit
 * binary buffer as a printable ASCII string
 */
public abstract class CharacterEncoder {


    /**
    * 使用当前Encoder通过String对象的方式，对其一个字节码的数组进行编码。
    * @param aBuffer 需要编码的字节数组。
    * @return 返回编码后的ASCII的字节数组
    */    
    public String encodeToString (byte aBuffer[]) {
    
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(aBuffer);
        
        try {
            encodeBuffer(inputStream, outputStream);
            // ISO-8859-1 maps each output byte to exactly one char. Any failure is rethrown as an
            // Error, so callers handle no checked exception.
            return outputStream.toString("8859_1");
            
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }    
    

    /**
     * 对一个字节码的数组进行编码
     *
     * @param aStream      对应编码字节码的数组的输入流                     
     * @param sOut         指定写编码后ASCII格式字节码的输出流
     *
     * @exception IOException 当使用输出流读取数据时抛出的异常
     */
    public void encodeBuffer(InputStream aStream, 
        OutputStream sOut) throws IOException {
        int         i;
        int         numBytes;
        // Holds one line's worth of input bytes. Each readBlock call fills it as far as the stream
        // allows.
        byte        tmpbuffer[] = new byte[getBytesPerLine()];
            
        beginEncoding(sOut);
        
        for (;;) {
            numBytes = readBlock(aStream, tmpbuffer);

            /*
             *写出一个块前缀中的任何信息。
             */
            if (numBytes == 0) {
                break;
            }
            encodeLinePrefix(sOut, numBytes);

            /*
             * 编码和读取块。
             */
            for (i = 0; i < numBytes; i += getBytesPerAtom()) {
                if ((i + getBytesPerAtom()) <= numBytes) {
                    encodeAtom(sOut, tmpbuffer, i, getBytesPerAtom());
                } else {
                    encodeAtom(sOut, tmpbuffer, i, (numBytes) - i);
                }
            }
            // A short line means the stream is exhausted, so it gets no endLine. Input whose
            // length is an exact multiple of the line size therefore ends with a line break, and
            // other input does not.
            if (numBytes < getBytesPerLine()) {
                break;
            } else {
                endLine(sOut);
            }
        }
        endEncoding(sOut);
    }
        

    /**
     * 每个字节码缓冲转换成编码后原子的实现
     *
     * @param sOut         指定写编码后ASCII格式字节码的输出流
     * @param data         需要编码的字节数组
     * @param offset       开始编码的偏移量
     * @param len          需要编码的字节数
     *
     * @exception IOException 当写输出流的时候
     */
    protected abstract void encodeAtom(OutputStream sOut, byte data[], int offset, int len) throws IOException;


    /**
     * 每个原子的字节数。
     * @return 每个原子需要编码的字节数。
     */
    protected abstract int getBytesPerAtom();

    /**
    * 对于需要编码的不同格式字节码在一行的大小。
    * @return 需要要编码的最大字节数。
    */
    protected abstract int getBytesPerLine();

    protected PrintStream pStream;

    /**
     * 每一行ASCII字节码的前缀的可选
     * 字节码的长度。因为行前缀的编码可能
     * 部分步骤，这需要单独设置
     * encodeAtom。
     *
     * @param sOut          编码后字节码输出的字节数组
     * @param aLength       线的字节码的长度
     */
    protected void encodeLinePrefix( OutputStream sOut, int aLength) {}

    /**
     * 开始编码前调用，创建输出用的PrintStream。
     *
     * @param sOut          编码后字节码输出的字节数组
     */
    protected void beginEncoding( OutputStream sOut) {
        // endLine writes through pStream, so an override of beginEncoding must still set pStream
        // if endLine is not also overridden.
        pStream = new PrintStream(sOut);
    }
    /**
     * 每编码完一整行后调用，默认输出一个换行。
     */
    protected void endLine( OutputStream sOut) {
        pStream.println();
    }
    
    /**
     * Called by encodeBuffer after all encoding is finished.
     * @param sOut          编码后字节码输出的字节数组
     */
    protected void endEncoding( OutputStream sOut) {}

    /**
     * 封装从输入流中读取尽可能多的字节到缓冲区
     * 并且不实现半原子的读取。
     */
    protected int readBlock(InputStream aStream, byte tmpBuffer[]) 
        throws IOException {
        int i;
        for (i=0; i < tmpBuffer.length; ++i) {
            int aByte;
            if ((aByte = aStream.read()) == -1) {
                // Returns less than the buffer length only at end of stream. A return of 0 means
                // nothing was read.
                return i;
            }
            tmpBuffer[i] = (byte) aByte;
        }
        return tmpBuffer.length;
    }
}
