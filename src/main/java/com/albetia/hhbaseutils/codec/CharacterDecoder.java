/*
 * Template for turning a character stream back into bytes; subclasses supply the atom and block
 * sizes and decodeAtom. decodeBuffer wraps the input once, calls beginDecoding, then repeatedly
 * asks readBlockSize for a block length and splits it into atoms. It calls endBlock after each
 * block and endDecoding at the end. decodeToBytes runs the same process over a string's bytes and
 * collects the output in memory. readBytes is a helper that subclasses can use to fill buffers.
 */
package com.albetia.hhbaseutils.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class CharacterDecoder {

    /**
     * 缓存指定的输入流并以字节码的形式写入到到输出流中。
     *
     * @param in  缓存的特定的输入流
     * @param out 将要写入的字节码的输出流
     *
     * @exception IOException 在缓存的输入流进行IO的时候会发生的异常。
     */
    public void decodeBuffer(InputStream in, OutputStream out)
        throws IOException {
        int   i;
        int   totalBytes = 0;

        // Every hook and decodeAtom receives this one PushbackInputStream, so bytes a subclass
        // unreads are seen again by the next step.
        PushbackInputStream aStream = new PushbackInputStream (in);
        
        beginDecoding(aStream, out);
        
        /*
         * 逐块解码，直到抛出EndOfBlockException为止。
         */
        try {
            // The loop has no normal exit: it stops only when a hook or decodeAtom throws
            // EndOfBlockException. Any other IOException propagates, and endDecoding is then never
            // called.
            while (true) {
                // By default the length is getBytesPerBlock() for every block; subclasses that
                // read a length prefix override readBlockSize.
                int length = readBlockSize(aStream, out);

                /*
                 * Decode one block
                 */
                for (i = 0; i + getBytesPerAtom() < length; i += getBytesPerAtom()) {                        
                    decodeAtom(aStream, out, getBytesPerAtom());
                    totalBytes += getBytesPerAtom();
                }
                // The final atom of a block is always decoded here, either whole or partial. With
                // 4 bytes per atom and length 10, the loop decodes i=0 and i=4, then 8+4≠10, so
                // 10-8=2 bytes are decoded. With length 8, 4+4==8 gives a full atom. With length
                // 0, decodeAtom is called with 0.
                if (i + getBytesPerAtom() == length) {                        
                    decodeAtom(aStream, out, getBytesPerAtom());
                    totalBytes += getBytesPerAtom();
                    
                } else {
                    decodeAtom(aStream, out, length - i);
                    totalBytes += length - i;
                }

                /*
                 * 解码完成一个块。调用endBlock后继续下一个块
                 */
                endBlock(aStream, out);
            }
        } catch (EndOfBlockException e) {
            /*
             * 数据已经全部解码完毕。
             */
        }
        // Reached only after EndOfBlockException, so it runs only when the input ends normally.
        endDecoding(aStream, out);
    }

    /**
    *获取给定String对象的字节码。
    *
    * @param inString  转换成对象形式的字节码
    *
    * @exception IOException 在转换的时候可能出现的IO异常
    */
    
    public byte[] decodeToBytes(String inString)
        throws IOException {
        byte decodeBuffer[] = new byte[inString.length()];
        // getBytes() uses the platform default charset to turn the text into the bytes that are
        // decoded.
        byte inBuffer[] = inString.getBytes();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(inBuffer);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        decodeBuffer(inputStream, outputStream);
        // Contains exactly what decodeAtom wrote before EndOfBlockException ended the loop.
        return outputStream.toByteArray();
    }

    /**
    * 返回一个块(字节数组)长度，默认为每个块的字节数。
    *
    * @param aStream 输入流
    * @param out     输出流
    */
    protected int readBlockSize(PushbackInputStream aStream, OutputStream out) { return getBytesPerBlock(); }


    /**
     * 在一个流里至少制定尽可能多的字节。也这样重复读取直到
     * 尽可能多的字节都被读取。如果它碰到文件的尽头，它返回在那点读取的字节数。
     *
     * @param aStream       从哪里读取数据的输入流  
     * @param tmpBuffer     写入数据的缓冲区
     * @param offset        数据写入的第一偏移量  
     * @param bytes         从输入流中读取的字节数
     *
     * @return             读取的字节数。如果一个字节也没有读到将返回-1
     */
    protected int readBytes(InputStream aStream, byte tmpBuffer[], int offset, int bytes)
        throws IOException {
        int i;
        for (i=0; i < bytes; ++i) {
            int aByte;
            if ((aByte = aStream.read()) == -1) {
                // A short stream yields a partial count. Asking for 4 bytes with 2 left stores 2
                // bytes and returns 2. With nothing left it returns -1, so callers can tell end of
                // input from a partial read.
                return (i == 0) ? -1 : i;
            }
            tmpBuffer[offset + i] = (byte) aByte;
        }
        return bytes;
    }

    /**
     * 返回每个原子的字节数。
     *
     * @return      每个原子的字节数    
     */
    protected abstract int getBytesPerAtom();

    /**
    * 返回一个块(字节数组)长度。
    *
    * @return      的块的字节数
    */
    protected abstract int getBytesPerBlock();

    /* This is meant to be overridden */
    protected void beginDecoding(PushbackInputStream aStream, OutputStream out) {}
    protected void endDecoding(PushbackInputStream aStream, OutputStream out) {}
    /**
     * endBlock runs after each block's atoms, before readBlockSize is asked for the next block.
     */
    protected void endBlock(PushbackInputStream aStream, OutputStream out) {}
    
    /**
     * Decode the given atom of bytes.
     */
    protected abstract void decodeAtom(PushbackInputStream aStream, OutputStream out, int len)
        throws IOException ;    
}
