// Stand-in for the SDK's Walrus client, which cannot be had here. A Walrus endpoint serves
// buckets as paths under its service URL and checks V2 signatures, so this client uses
// path-style access and the S3 V2 signer.
package com.amazonaws.services.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;

public class WalrusS3Client extends AmazonS3Client
{
	public WalrusS3Client(AWSCredentials credentials, ClientConfiguration configuration)
	{
		super(credentials, new ClientConfiguration(configuration).withSignerOverride("S3SignerType"));
		setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
	}
}
