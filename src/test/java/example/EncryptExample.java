/*
 * A command-line demo in which Spring Boot turns --name=value arguments into properties, so
 * crypt.* settings can be given there. Each remaining argument is encrypted and then decrypted.
 * The text, ciphertext and result are printed separated by tabs.
 */
package example;

import com.lc.ibps.base.core.encrypt.EncryptUtil;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例应用：--name=value 为配置，其余参数为要加解密的文本
 */
@SpringBootApplication
public class EncryptExample {

	public static void main(String[] args) {
		// try-with-resources closes the context once every argument is printed.
		try (ConfigurableApplicationContext context = SpringApplication.run(EncryptExample.class, args)) {
			for (String text : context.getBean(ApplicationArguments.class).getNonOptionArgs()) {
				String cipher = EncryptUtil.encryptPassword(text);
				System.out.println(text + "\t" + cipher + "\t" + EncryptUtil.decryptPassword(cipher));
			}
		}
	}
}
