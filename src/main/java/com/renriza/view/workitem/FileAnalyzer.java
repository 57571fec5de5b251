package com.renriza.view.workitem;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jcifs.smb.SmbFile;

/**
 * Reads the file at a URI once and keeps its size and the MD5 of its content. An smb: URI, the
 * form VTEncClient gives a finished job's output, is read through jcifs; anything else is a local
 * file path.
 */
public class FileAnalyzer {
	private BigInteger size;
	private byte[] md5;

	public FileAnalyzer(String uri) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		long length = 0;
		InputStream in = uri.startsWith("smb:") ? new SmbFile(uri).getInputStream() : new FileInputStream(uri);
		try {
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				digest.update(buffer, 0, n);
				length += n;
			}
		} finally {
			in.close();
		}
		size = BigInteger.valueOf(length);
		md5 = digest.digest();
	}

	public BigInteger getSize() {
		return size;
	}

	public byte[] getMd5() {
		return md5;
	}
}
